/*
 * Deferred step that GiftShowView posts when a queued gift matches a banner already on screen; on
 * run it rebinds that banner with the gift and lets the view continue with its pending queue.
 */
package com.belvono.starcity.im.gift.view;

import im.actor.core.viewmodel.UserGift;

final class GiftShowAddRunnable implements Runnable {

    private final GiftShowView showView;
    private final GIftShowItemView itemView;
    private final UserGift gift;

    private GiftShowAddRunnable(GiftShowView showView, GIftShowItemView itemView, UserGift gift) {
        this.showView = showView;
        this.itemView = itemView;
        this.gift = gift;
    }

    public static Runnable create(GiftShowView showView, GIftShowItemView itemView, UserGift gift) {
        return new GiftShowAddRunnable(showView, itemView, gift);
    }

    @Override
    public void run() {
        showView.refreshAndShowNext(itemView, gift);
    }

}

/*
 * Deferred step that GiftShowView's timer posts for an expired child; on run it slides that child
 * out with animation, and the animation end then removes and recycles it.
 */
package com.belvono.starcity.im.gift.view;

import android.view.View;

final class GiftShowRemoveRunnable implements Runnable {

    private final GiftShowView showView;
    private final View view;

    private GiftShowRemoveRunnable(GiftShowView showView, View view) {
        this.showView = showView;
        this.view = view;
    }

    public static Runnable create(GiftShowView showView, View view) {
        return new GiftShowRemoveRunnable(showView, view);
    }

    @Override
    public void run() {
        showView.removeWithAnimation(view);
    }

}

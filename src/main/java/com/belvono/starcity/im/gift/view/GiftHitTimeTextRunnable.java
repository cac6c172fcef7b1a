/*
 * Holds one GiftHitView so that its updateTimeText call can be passed around as a Runnable made by
 * create.
 */
package com.belvono.starcity.im.gift.view;

final class GiftHitTimeTextRunnable implements Runnable {

    private final GiftHitView hitView;

    private GiftHitTimeTextRunnable(GiftHitView hitView) {
        this.hitView = hitView;
    }

    public static Runnable create(GiftHitView hitView) {
        return new GiftHitTimeTextRunnable(hitView);
    }

    @Override
    public void run() {
        // Running this refreshes the held hit view's time text.
        hitView.updateTimeText();
    }

}

/*
 * Holds one GiftHitView so that its hideView call can be passed around as a Runnable made by
 * create.
 */
package com.belvono.starcity.im.gift.view;

final class GiftHitHideRunnable implements Runnable {

    private final GiftHitView hitView;

    private GiftHitHideRunnable(GiftHitView hitView) {
        this.hitView = hitView;
    }

    public static Runnable create(GiftHitView hitView) {
        return new GiftHitHideRunnable(hitView);
    }

    @Override
    public void run() {
        // Running this hides the held hit view.
        hitView.hideView();
    }

}

package com.belvono.starcity.im.gift.view;

final class GiftHitUpdateRunnable implements Runnable {

    private final GiftHitView hitView;

    private GiftHitUpdateRunnable(GiftHitView hitView) {
        this.hitView = hitView;
    }

    public static Runnable create(GiftHitView hitView) {
        return new GiftHitUpdateRunnable(hitView);
    }

    @Override
    public void run() {
        // Running this hides the held hit view.
        hitView.hideView();
    }

}

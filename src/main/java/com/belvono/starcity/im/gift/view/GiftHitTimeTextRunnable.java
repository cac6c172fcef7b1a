package com.belvono.starcity.im.gift.view;

final class GiftHitDismissRunnable implements Runnable {

    private final GiftHitView hitView;

    private GiftHitDismissRunnable(GiftHitView hitView) {
        this.hitView = hitView;
    }

    public static Runnable create(GiftHitView hitView) {
        return new GiftHitDismissRunnable(hitView);
    }

    @Override
    public void run() {
        // Running this refreshes the held hit view's time text.
        hitView.updateTimeText();
    }

}

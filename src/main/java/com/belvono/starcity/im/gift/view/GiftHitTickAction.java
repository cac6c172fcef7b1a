package com.belvono.starcity.im.gift.view;

import rx.functions.Action1;

final class GiftHitLongAction implements Action1 {

    private final GiftHitView hitView;

    private GiftHitLongAction(GiftHitView hitView) {
        this.hitView = hitView;
    }

    public static Action1 create(GiftHitView hitView) {
        return new GiftHitLongAction(hitView);
    }

    @Override
    public void call(Object object) {
        // Each emission must be a Long; it is forwarded to GiftHitView.onTick for this hit view.
        hitView.onTick((Long) object);
    }

}

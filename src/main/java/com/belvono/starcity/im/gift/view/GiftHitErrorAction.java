package com.belvono.starcity.im.gift.view;

import rx.functions.Action1;

/**
 * Error handler that forwards the Throwable to GiftHitView.onRequestError for the held hit view.
 */
final class GiftHitErrorAction implements Action1 {

    private final GiftHitView hitView;

    private GiftHitErrorAction(GiftHitView hitView) {
        this.hitView = hitView;
    }

    public static Action1 create(GiftHitView hitView) {
        return new GiftHitErrorAction(hitView);
    }

    @Override
    public void call(Object object) {
        hitView.onRequestError((Throwable) object);
    }

}

/*
 * Rx error callback bound to one GiftHitView and one request id; when it fires, it casts the item
 * to Throwable and reports it with that id through onRequestError.
 */
package com.belvono.starcity.im.gift.view;

import rx.functions.Action1;

final class GiftHitErrorAction implements Action1 {

    private final GiftHitView hitView;
    private final String requestId;

    private GiftHitErrorAction(GiftHitView hitView, String requestId) {
        this.hitView = hitView;
        this.requestId = requestId;
    }

    public static Action1 create(GiftHitView hitView, String requestId) {
        return new GiftHitErrorAction(hitView, requestId);
    }

    @Override
    public void call(Object object) {
        hitView.onRequestError(requestId, (Throwable) object);
    }

}

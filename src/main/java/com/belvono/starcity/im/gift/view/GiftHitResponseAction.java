/*
 * Rx success callback that pairs a gift response with values fixed when the callback was created.
 * Flag, message, code and count are captured up front and passed back to GiftHitView.onGiftResult
 * with each emitted item.
 */
package com.belvono.starcity.im.gift.view;

import com.belvono.starcity.model.response.GiftResponse;

import rx.functions.Action1;

final class GiftHitResponseAction implements Action1 {

    private final GiftHitView hitView;
    private final boolean flag;
    private final String message;
    private final int code;
    private final int count;

    private GiftHitResponseAction(GiftHitView hitView, boolean flag, String message, int code, int count) {
        this.hitView = hitView;
        this.flag = flag;
        this.message = message;
        this.code = code;
        this.count = count;
    }

    public static Action1 create(GiftHitView hitView, boolean flag, String message, int code, int count) {
        return new GiftHitResponseAction(hitView, flag, message, code, count);
    }

    @Override
    public void call(Object object) {
        // The emitted item must be a GiftResponse, or this cast throws ClassCastException.
        hitView.onGiftResult(flag, message, code, count, (GiftResponse) object);
    }

}

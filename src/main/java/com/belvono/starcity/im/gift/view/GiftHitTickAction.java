/*
 * Rx callback that unboxes each emitted Long and forwards it to GiftHitView.onTick; an item of
 * another type fails the cast.
 */
package com.belvono.starcity.im.gift.view;

import rx.functions.Action1;

final class GiftHitTickAction implements Action1 {

    private final GiftHitView hitView;

    private GiftHitTickAction(GiftHitView hitView) {
        this.hitView = hitView;
    }

    public static Action1 create(GiftHitView hitView) {
        return new GiftHitTickAction(hitView);
    }

    @Override
    public void call(Object object) {
        hitView.onTick((Long) object);
    }

}

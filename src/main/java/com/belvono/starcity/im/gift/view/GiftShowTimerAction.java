/*
 * Timer callback for GiftShowView: each emitted Long tick goes through the static bridge to the
 * view's private expiry check.
 */
package com.belvono.starcity.im.gift.view;

import rx.functions.Action1;

final class GiftShowTimerAction implements Action1 {

    private final GiftShowView showView;

    private GiftShowTimerAction(GiftShowView showView) {
        this.showView = showView;
    }

    public static Action1 create(GiftShowView showView) {
        return new GiftShowTimerAction(showView);
    }

    @Override
    public void call(Object object) {
        GiftShowView.onTimerTick(showView, (Long) object);
    }

}

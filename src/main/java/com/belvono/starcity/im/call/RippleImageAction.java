/*
 * RxJava Action1 tied to one PhoneActivity that casts each emitted item to Integer and passes it
 * to setRippleImage; other types fail the cast.
 */
package com.belvono.starcity.im.call;

import rx.functions.Action1;

final class RippleImageAction implements Action1 {
    private final PhoneActivity activity;

    private RippleImageAction(PhoneActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PhoneActivity activity) {
        return new RippleImageAction(activity);
    }

    @Override
    public void call(Object value) {
        this.activity.setRippleImage((Integer) value);
    }
}

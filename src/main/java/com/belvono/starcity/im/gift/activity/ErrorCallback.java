/*
 * Forwards an RxJava error callback to the red-package screen: each value passed to call is cast
 * to Throwable and handed to the activity's onSendError.
 */
package com.belvono.starcity.im.gift.activity;

import rx.functions.Action1;

final class ErrorCallback implements Action1 {
    private final SendRedPackageActivity activity;

    private ErrorCallback(SendRedPackageActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SendRedPackageActivity activity) {
        return new ErrorCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.onSendError((Throwable) o);
    }
}

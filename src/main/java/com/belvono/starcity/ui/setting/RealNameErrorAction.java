/*
 * Error callback for the real-name request. The untyped value from RxJava is cast to Throwable and
 * passed to onIdentifyError on the activity stored at creation.
 */
package com.belvono.starcity.ui.setting;

import rx.functions.Action1;

final class RealNameErrorAction implements Action1 {

    private final RealNameIdentifyActivity activity;

    private RealNameErrorAction(RealNameIdentifyActivity realNameIdentifyActivity) {
        this.activity = realNameIdentifyActivity;
    }


    public static Action1 create(RealNameIdentifyActivity realNameIdentifyActivity) {
        return new RealNameErrorAction(realNameIdentifyActivity);
    }

    @Override
    public void call(Object error) {
        this.activity.onIdentifyError((Throwable) error);
    }
}

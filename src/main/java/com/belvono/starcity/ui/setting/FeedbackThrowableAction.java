/*
 * Error callback that routes a Throwable to the activity's onSubmitError. FeedbackErrorAction, by
 * contrast, sends its errors to handleError. The value is cast from Object before the call.
 */
package com.belvono.starcity.ui.setting;

import rx.functions.Action1;

final class FeedbackThrowableAction implements Action1 {

    private final FeedbackActivity activity;

    private FeedbackThrowableAction(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }


    public static Action1 create(FeedbackActivity feedbackActivity) {
        return new FeedbackThrowableAction(feedbackActivity);
    }

    @Override
    public void call(Object error) {
        this.activity.onSubmitError((Throwable) error);
    }
}

/*
 * Error callback for a feedback request. The untyped value RxJava hands in is cast to Throwable
 * and forwarded to the activity's handleError.
 */
package com.belvono.starcity.ui.setting;

import rx.functions.Action1;

final class FeedbackErrorAction implements Action1 {

    private final FeedbackActivity activity;

    private FeedbackErrorAction(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }


    public static Action1 create(FeedbackActivity feedbackActivity) {
        return new FeedbackErrorAction(feedbackActivity);
    }

    @Override
    public void call(Object error) {
        this.activity.handleError((Throwable) error);
    }
}

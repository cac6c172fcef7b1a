/*
 * Success callback for a feedback request. The emitted value is cast to ServerResponse and
 * forwarded to handleFeedbackResponse on the activity that was given to create.
 */
package com.belvono.starcity.ui.setting;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class FeedbackResponseAction implements Action1 {

    private final FeedbackActivity activity;

    private FeedbackResponseAction(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }


    public static Action1 create(FeedbackActivity feedbackActivity) {
        return new FeedbackResponseAction(feedbackActivity);
    }

    @Override
    public void call(Object response) {
        this.activity.handleFeedbackResponse((ServerResponse) response);
    }
}

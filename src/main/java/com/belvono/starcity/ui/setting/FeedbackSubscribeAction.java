/*
 * Source for an Observable whose work is done by the feedback activity. On each subscription the
 * subscriber is cast and handed to loadBitmap, so loading starts only when something subscribes,
 * once per subscriber.
 */
package com.belvono.starcity.ui.setting;

import rx.Observable;
import rx.Subscriber;

final class FeedbackSubscribeAction implements Observable.OnSubscribe {

    private final FeedbackActivity activity;

    private FeedbackSubscribeAction(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }


    public static Observable.OnSubscribe create(FeedbackActivity feedbackActivity) {
        return new FeedbackSubscribeAction(feedbackActivity);
    }

    @Override
    public void call(Object subscriber) {
        this.activity.loadBitmap((Subscriber) subscriber);
    }
}

/*
 * Supplies the subscribe logic for an RxJava Observable. Each time a Subscriber subscribes, the
 * captured LivePresenter receives the captured LiveStream and that Subscriber through
 * buildStreamModel.
 */
package com.belvono.starcity.ui.live.presenter;

import im.actor.core.viewmodel.live.LiveStream;

import rx.Subscriber;

final class LiveStreamSubscribeAction implements rx.Observable.OnSubscribe {
    private final LivePresenter presenter;
    private final LiveStream liveStream;

    private LiveStreamSubscribeAction(LivePresenter livePresenter, LiveStream liveStream) {
        this.presenter = livePresenter;
        this.liveStream = liveStream;
    }

    public static rx.Observable.OnSubscribe create(LivePresenter livePresenter, LiveStream liveStream) {
        return new LiveStreamSubscribeAction(livePresenter, liveStream);
    }

    private static rx.Observable.OnSubscribe newInstance(LivePresenter livePresenter, LiveStream liveStream) {
        return new LiveStreamSubscribeAction(livePresenter, liveStream);
    }

    @Override
    public void call(Object val) {
        // This runs once per subscription, so a second subscriber triggers a second
        // buildStreamModel call with the same LiveStream.
        this.presenter.buildStreamModel(this.liveStream, (Subscriber) val);
    }
}

/*
 * Consumes an RxJava stream of LiveStreamModel objects, handing each one to the LivePresenter
 * captured when create was called.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.LiveStreamModel;

import rx.functions.Action1;

/**
 * Passes each emitted LiveStreamModel to the presenter via applyStreamModel.
 */
final class LiveStreamModelAction implements Action1 {
    private final LivePresenter presenter;

    private LiveStreamModelAction(LivePresenter livePresenter) {
        this.presenter = livePresenter;
    }

    public static Action1 create(LivePresenter livePresenter) {
        return new LiveStreamModelAction(livePresenter);
    }

    private static Action1 newInstance(LivePresenter livePresenter) {
        return new LiveStreamModelAction(livePresenter);
    }

    @Override
    public void call(Object object) {
        // A non-LiveStreamModel emission fails this cast; null is passed to applyStreamModel as
        // is.
        this.presenter.applyStreamModel((LiveStreamModel) object);
    }
}

/*
 * Delivers each Throwable emitted by an RxJava stream to LivePresenter.access$8600, passing along
 * the presenter instance this action was created with.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class LiveErrorAction implements Action1 {
    private final LivePresenter presenter;

    private LiveErrorAction(LivePresenter livePresenter) {
        this.presenter = livePresenter;
    }

    public static Action1 create(LivePresenter livePresenter) {
        return new LiveErrorAction(livePresenter);
    }

    private static Action1 newInstance(LivePresenter livePresenter) {
        return new LiveErrorAction(livePresenter);
    }

    @Override
    public void call(Object object) {
        // Any object other than a Throwable or null throws ClassCastException here.
        LivePresenter.access$8600(this.presenter, (Throwable) object);
    }
}

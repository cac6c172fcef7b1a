/*
 * Passes each Throwable emitted by an RxJava stream to LivePresenter.access$8300, along with the
 * presenter captured when create was called.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class LivePresenterErrorAction implements Action1 {
    private final LivePresenter presenter;

    private LivePresenterErrorAction(LivePresenter livePresenter) {
        this.presenter = livePresenter;
    }

    public static Action1 create(LivePresenter livePresenter) {
        return new LivePresenterErrorAction(livePresenter);
    }

    private static Action1 newInstance(LivePresenter livePresenter) {
        return new LivePresenterErrorAction(livePresenter);
    }

    @Override
    public void call(Object object) {
        // The cast fails on any emitted object that is not a Throwable; null passes through.
        LivePresenter.access$8300(this.presenter, (Throwable) object);
    }
}

/*
 * Forwards each Throwable it receives to LivePresenter.access$8800 with the presenter bound in
 * create, so one instance serves one presenter.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class LiveFailAction implements Action1 {
    private final LivePresenter presenter;

    private LiveFailAction(LivePresenter livePresenter) {
        this.presenter = livePresenter;
    }

    public static Action1 create(LivePresenter livePresenter) {
        return new LiveFailAction(livePresenter);
    }

    private static Action1 newInstance(LivePresenter livePresenter) {
        return new LiveFailAction(livePresenter);
    }

    @Override
    public void call(Object object) {
        // A non-Throwable argument throws ClassCastException before the presenter sees it.
        LivePresenter.access$8800(this.presenter, (Throwable) object);
    }
}

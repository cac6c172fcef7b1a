/*
 * Delivers each Throwable it receives to LiveStatePlanetListPresenter.access$5200, along with the
 * presenter bound when create was called.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class LiveStateFailAction implements Action1 {
    /**
     * Final and set once, so an instance always reports to the same presenter.
     */
    private final LiveStatePlanetListPresenter presenter;

    private LiveStateFailAction(LiveStatePlanetListPresenter liveStatePlanetListPresenter) {
        this.presenter = liveStatePlanetListPresenter;
    }

    public static Action1 create(LiveStatePlanetListPresenter liveStatePlanetListPresenter) {
        return new LiveStateFailAction(liveStatePlanetListPresenter);
    }

    private static Action1 newInstance(LiveStatePlanetListPresenter liveStatePlanetListPresenter) {
        return new LiveStateFailAction(liveStatePlanetListPresenter);
    }

    @Override
    public void call(Object object) {
        // Non-Throwable arguments throw ClassCastException here.
        LiveStatePlanetListPresenter.access$5200(this.presenter, (Throwable) object);
    }
}

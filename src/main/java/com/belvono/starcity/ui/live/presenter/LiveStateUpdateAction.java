/*
 * Sends each LiveStateResponse from an RxJava stream to LiveStatePlanetListPresenter.access$5100,
 * using the presenter fixed at creation.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.LiveStateResponse;

import rx.functions.Action1;

final class LiveStateUpdateAction implements Action1 {
    private final LiveStatePlanetListPresenter presenter;

    private LiveStateUpdateAction(LiveStatePlanetListPresenter liveStatePlanetListPresenter) {
        this.presenter = liveStatePlanetListPresenter;
    }

    public static Action1 create(LiveStatePlanetListPresenter liveStatePlanetListPresenter) {
        return new LiveStateUpdateAction(liveStatePlanetListPresenter);
    }

    private static Action1 newInstance(LiveStatePlanetListPresenter liveStatePlanetListPresenter) {
        return new LiveStateUpdateAction(liveStatePlanetListPresenter);
    }

    @Override
    public void call(Object object) {
        // Takes the same LiveStateResponse type as LiveStateLoadAction but calls access$5100
        // instead of access$4900; any other type fails the cast.
        LiveStatePlanetListPresenter.access$5100(this.presenter, (LiveStateResponse) object);
    }
}

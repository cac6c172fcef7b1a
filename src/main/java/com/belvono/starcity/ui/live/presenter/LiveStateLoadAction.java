/*
 * Feeds each LiveStateResponse emitted by an RxJava stream to
 * LiveStatePlanetListPresenter.access$4900, passing the presenter captured at creation as the
 * first argument.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.LiveStateResponse;

import rx.functions.Action1;

final class LiveStateLoadAction implements Action1 {
    private final LiveStatePlanetListPresenter presenter;

    private LiveStateLoadAction(LiveStatePlanetListPresenter liveStatePlanetListPresenter) {
        this.presenter = liveStatePlanetListPresenter;
    }

    public static Action1 create(LiveStatePlanetListPresenter liveStatePlanetListPresenter) {
        return new LiveStateLoadAction(liveStatePlanetListPresenter);
    }

    private static Action1 newInstance(LiveStatePlanetListPresenter liveStatePlanetListPresenter) {
        return new LiveStateLoadAction(liveStatePlanetListPresenter);
    }

    @Override
    public void call(Object object) {
        // A value of any other type fails this cast; null reaches the presenter method as null.
        LiveStatePlanetListPresenter.access$4900(this.presenter, (LiveStateResponse) object);
    }
}

/*
 * Routes each PlanetLiveResponse from an RxJava stream to LivePresenter.access$7700, using the
 * presenter bound at creation.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

final class PlanetLiveUpdateAction2 implements Action1 {
    private final LivePresenter presenter;

    private PlanetLiveUpdateAction2(LivePresenter livePresenter) {
        this.presenter = livePresenter;
    }

    public static Action1 create(LivePresenter livePresenter) {
        return new PlanetLiveUpdateAction2(livePresenter);
    }

    private static Action1 newInstance(LivePresenter livePresenter) {
        return new PlanetLiveUpdateAction2(livePresenter);
    }

    @Override
    public void call(Object object) {
        // Takes the same response type as PlanetLiveLoadAction2 but calls access$7700 rather than
        // access$6400.
        LivePresenter.access$7700(this.presenter, (PlanetLiveResponse) object);
    }
}

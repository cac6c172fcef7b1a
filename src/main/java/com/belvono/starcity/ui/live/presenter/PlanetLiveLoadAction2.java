/*
 * Passes each PlanetLiveResponse emitted by an RxJava stream to LivePresenter.access$6400, with
 * the presenter captured at creation as the first argument.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

final class PlanetLiveLoadAction2 implements Action1 {
    private final LivePresenter presenter;

    private PlanetLiveLoadAction2(LivePresenter livePresenter) {
        this.presenter = livePresenter;
    }

    public static Action1 create(LivePresenter livePresenter) {
        return new PlanetLiveLoadAction2(livePresenter);
    }

    private static Action1 newInstance(LivePresenter livePresenter) {
        return new PlanetLiveLoadAction2(livePresenter);
    }

    @Override
    public void call(Object object) {
        // An emitted object of another type throws ClassCastException before the presenter is
        // called.
        LivePresenter.access$6400(this.presenter, (PlanetLiveResponse) object);
    }
}

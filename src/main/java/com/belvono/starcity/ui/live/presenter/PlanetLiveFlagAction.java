/*
 * Binds a boolean and a LivePresenter so that each PlanetLiveResponse from an RxJava stream
 * reaches LivePresenter.access$7200 together with both.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

final class PlanetLiveFlagAction implements Action1 {
    private final LivePresenter presenter;
    /**
     * Set once at creation, so actions built with true and with false stay separate instances.
     */
    private final boolean flag;

    private PlanetLiveFlagAction(LivePresenter livePresenter, boolean flag) {
        this.presenter = livePresenter;
        this.flag = flag;
    }

    public static Action1 create(LivePresenter livePresenter, boolean flag) {
        return new PlanetLiveFlagAction(livePresenter, flag);
    }

    private static Action1 newInstance(LivePresenter livePresenter, boolean flag) {
        return new PlanetLiveFlagAction(livePresenter, flag);
    }

    @Override
    public void call(Object object) {
        // Other response types fail the cast; null passes through.
        LivePresenter.access$7200(this.presenter, this.flag, (PlanetLiveResponse) object);
    }
}

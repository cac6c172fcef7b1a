/*
 * Hands each PlanetLiveResponse to LivePresenter.access$7900 along with a boolean and the
 * presenter, both fixed when create was called.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

final class PlanetLiveToggleAction implements Action1 {
    private final LivePresenter presenter;
    /**
     * Final, so the value chosen at create holds for every response this instance handles.
     */
    private final boolean flag;

    private PlanetLiveToggleAction(LivePresenter livePresenter, boolean flag) {
        this.presenter = livePresenter;
        this.flag = flag;
    }

    public static Action1 create(LivePresenter livePresenter, boolean flag) {
        return new PlanetLiveToggleAction(livePresenter, flag);
    }

    private static Action1 newInstance(LivePresenter livePresenter, boolean flag) {
        return new PlanetLiveToggleAction(livePresenter, flag);
    }

    @Override
    public void call(Object object) {
        // Other emitted types fail the cast.
        LivePresenter.access$7900(this.presenter, this.flag, (PlanetLiveResponse) object);
    }
}

package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

final class PlanetLiveNameAction implements Action1 {
    private final LivePresenter presenter;
    /**
     * Captured at creation and sent with each PlanetLiveResponse; a null name is stored and passed
     * on as is.
     */
    private final String name;

    private PlanetLiveNameAction(LivePresenter livePresenter, String name) {
        this.presenter = livePresenter;
        this.name = name;
    }

    public static Action1 create(LivePresenter livePresenter, String name) {
        return new PlanetLiveNameAction(livePresenter, name);
    }

    private static Action1 newInstance(LivePresenter livePresenter, String name) {
        return new PlanetLiveNameAction(livePresenter, name);
    }

    @Override
    public void call(Object object) {
        // Other item types fail the cast.
        this.presenter.onCommentResponse(this.name, (PlanetLiveResponse) object);
    }
}

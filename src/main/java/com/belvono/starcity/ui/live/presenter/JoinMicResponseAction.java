/*
 * Success callback that binds a LivePresenter and a mic index at creation. Each emitted item is
 * cast to PlanetLiveResponse and passed, with that index, to onJoinMicResponse.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

/**
 * Keeps the mic index from creation so onJoinMicResponse knows which seat the PlanetLiveResponse
 * concerns.
 */
final class JoinMicResponseAction implements Action1 {
    /**
     * Fixed at creation, so every response this instance handles is reported for the same seat.
     */
    private final int micIndex;
    private final LivePresenter presenter;

    private JoinMicResponseAction(LivePresenter presenter, int micIndex) {
        this.presenter = presenter;
        this.micIndex = micIndex;
    }

    public static Action1 create(LivePresenter presenter, int micIndex) {
        return new JoinMicResponseAction(presenter, micIndex);
    }

    @Override
    public void call(Object o) {
        // A non-PlanetLiveResponse item throws ClassCastException here.
        this.presenter.onJoinMicResponse(this.micIndex, (PlanetLiveResponse)o);
    }
}

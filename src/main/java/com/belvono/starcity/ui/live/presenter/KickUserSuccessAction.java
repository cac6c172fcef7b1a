/*
 * Success callback that holds a LivePresenter and a user id fixed at creation. It casts each
 * emitted item to PlanetLiveResponse and gives it, with that id, to onKickUserSuccess.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

/**
 * Keeps the user id from creation so onKickUserSuccess knows which user the PlanetLiveResponse
 * concerns.
 */
final class KickUserSuccessAction implements Action1 {
    /**
     * Final, so one instance always reports the same user; another user needs another create call.
     */
    private final int userId;
    private final LivePresenter presenter;

    private KickUserSuccessAction(LivePresenter presenter, int userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    public static Action1 create(LivePresenter presenter, int userId) {
        return new KickUserSuccessAction(presenter, userId);
    }

    @Override
    public void call(Object o) {
        // Items of any other type fail the cast with ClassCastException.
        this.presenter.onKickUserSuccess(this.userId, (PlanetLiveResponse)o);
    }
}

/*
 * Rx success callback that passes each emitted PlanetLiveResponse to the presenter's
 * onRefreshResponse.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

final class RefreshResponseAction implements Action1 {
    private final LivePresenter presenter;

    private RefreshResponseAction(LivePresenter presenter) {this.presenter = presenter;}

    public static Action1 create(LivePresenter presenter) {
        return new RefreshResponseAction(presenter);
    }

    @Override
    public void call(Object o) {
        // Raw Action1 delivers an Object; a value of another type throws ClassCastException here.
        this.presenter.onRefreshResponse((PlanetLiveResponse)o);
    }
}

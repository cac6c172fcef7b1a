/*
 * Rx Action1 that forwards each emitted value, cast to PlanetLiveResponse, to the presenter's
 * onAutoLeaveMicResponse.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

final class AutoLeaveMicResponseAction implements Action1 {
    private final LivePresenter presenter;

    private AutoLeaveMicResponseAction(LivePresenter presenter) {this.presenter = presenter;}

    public static Action1 create(LivePresenter presenter) {
        return new AutoLeaveMicResponseAction(presenter);
    }

    @Override
    public void call(Object o) {
        // Action1 is raw here, so the cast is needed; a value of another type throws
        // ClassCastException.
        this.presenter.onAutoLeaveMicResponse((PlanetLiveResponse)o);
    }
}

package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.LivePlanetResponse;

import rx.functions.Action1;

/**
 * Holds no presenter; the response goes to the static ignoreResponse, so one shared instance
 * suffices.
 */
final class LivePlanetResponseAction implements Action1 {
    private static final LivePlanetResponseAction INSTANCE = new LivePlanetResponseAction();

    private LivePlanetResponseAction() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        LivePresenter.ignoreResponse((LivePlanetResponse) object);
    }
}

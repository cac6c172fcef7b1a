/*
 * Carries a muted flag chosen at creation. For each ServerResponse emitted by an RxJava stream, it
 * calls the presenter's onMuteResponse with that flag and the response.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class MuteResponseAction implements Action1 {
    private final LivePresenter presenter;
    /**
     * Fixed at creation and passed with each ServerResponse, so each muted value needs its own
     * instance.
     */
    private final boolean muted;

    private MuteResponseAction(LivePresenter livePresenter, boolean muted) {
        this.presenter = livePresenter;
        this.muted = muted;
    }

    public static Action1 create(LivePresenter livePresenter, boolean muted) {
        return new MuteResponseAction(livePresenter, muted);
    }

    private static Action1 newInstance(LivePresenter livePresenter, boolean muted) {
        return new MuteResponseAction(livePresenter, muted);
    }

    @Override
    public void call(Object object) {
        // The flag passed is the one requested when the action was built, not one read from the
        // response.
        this.presenter.onMuteResponse(this.muted, (ServerResponse) object);
    }
}

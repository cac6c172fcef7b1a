package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class ServerFlagAction implements Action1 {
    private final LivePresenter presenter;
    /**
     * Fixed at creation and passed with each ServerResponse, so each flag value needs its own
     * instance.
     */
    private final boolean flag;

    private ServerFlagAction(LivePresenter livePresenter, boolean flag) {
        this.presenter = livePresenter;
        this.flag = flag;
    }

    public static Action1 create(LivePresenter livePresenter, boolean flag) {
        return new ServerFlagAction(livePresenter, flag);
    }

    private static Action1 newInstance(LivePresenter livePresenter, boolean flag) {
        return new ServerFlagAction(livePresenter, flag);
    }

    @Override
    public void call(Object object) {
        // Other item types fail the cast.
        this.presenter.onMuteResponse(this.flag, (ServerResponse) object);
    }
}

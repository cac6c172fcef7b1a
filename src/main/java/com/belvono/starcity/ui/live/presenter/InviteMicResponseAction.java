package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class ServerIndexAction implements Action1 {
    private final LivePresenter presenter;
    /**
     * Captured at creation and sent with every ServerResponse, so each instance is bound to one
     * index.
     */
    private final int index;

    private ServerIndexAction(LivePresenter livePresenter, int index) {
        this.presenter = livePresenter;
        this.index = index;
    }

    public static Action1 create(LivePresenter livePresenter, int index) {
        return new ServerIndexAction(livePresenter, index);
    }

    private static Action1 newInstance(LivePresenter livePresenter, int index) {
        return new ServerIndexAction(livePresenter, index);
    }

    @Override
    public void call(Object object) {
        // Items must be ServerResponse; other types fail the cast.
        this.presenter.onInviteMicResponse(this.index, (ServerResponse) object);
    }
}

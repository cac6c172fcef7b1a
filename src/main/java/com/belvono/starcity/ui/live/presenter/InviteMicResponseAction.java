/*
 * Pairs a user id with a LivePresenter so that each ServerResponse emitted by an RxJava stream is
 * handed to onInviteMicResponse along with that id.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class InviteMicResponseAction implements Action1 {
    private final LivePresenter presenter;
    /**
     * Captured at creation and sent with every ServerResponse, so each instance is bound to one
     * user id.
     */
    private final int userId;

    private InviteMicResponseAction(LivePresenter livePresenter, int userId) {
        this.presenter = livePresenter;
        this.userId = userId;
    }

    public static Action1 create(LivePresenter livePresenter, int userId) {
        return new InviteMicResponseAction(livePresenter, userId);
    }

    private static Action1 newInstance(LivePresenter livePresenter, int userId) {
        return new InviteMicResponseAction(livePresenter, userId);
    }

    @Override
    public void call(Object object) {
        // The id comes from the field rather than from the response, so the presenter is told
        // which user this action was created for.
        this.presenter.onInviteMicResponse(this.userId, (ServerResponse) object);
    }
}

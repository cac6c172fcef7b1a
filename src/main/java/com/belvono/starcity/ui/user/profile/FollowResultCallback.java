/*
 * Success callback for a follow or unfollow request. It carries the requested direction and the
 * target user id, so the presenter can match the response to the action it answers.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.FollowOrNotResponse;

import rx.functions.Action1;

final class FollowResultCallback implements Action1 {
    private final ResidentProfilePresenter presenter;
    private final boolean follow;
    private final int userId;

    private FollowResultCallback(ResidentProfilePresenter presenter, boolean follow, int userId) {
        this.presenter = presenter;
        this.follow = follow;
        this.userId = userId;
    }

    public static Action1 create(ResidentProfilePresenter presenter, boolean follow, int userId) {
        return new FollowResultCallback(presenter, follow, userId);
    }

    @Override
    public void call(Object response) {
        // A value that is not a FollowOrNotResponse would throw ClassCastException here.
        presenter.handleFollowResponse(follow, userId, (FollowOrNotResponse) response);
    }
}

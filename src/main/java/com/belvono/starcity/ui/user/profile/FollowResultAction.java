/*
 * Passes a follow or unfollow reply back to the presenter together with the request's direction
 * and target user. The presenter needs both to show the right message and update that user's
 * cached state.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.FollowOrNotResponse;

import rx.functions.Action1;

final class FollowResultAction implements Action1<FollowOrNotResponse> {

    private final UserProfilePresenterImpl presenter;
    /**
     * Follow flag and user id are taken at request time, because handleFollowResponse uses them to
     * set IsFollowed on that user's cached info.
     */
    private final boolean follow;
    private final int userId;

    private FollowResultAction(UserProfilePresenterImpl presenter, boolean follow, int userId) {
        this.presenter = presenter;
        this.follow = follow;
        this.userId = userId;
    }

    public static Action1<FollowOrNotResponse> create(UserProfilePresenterImpl presenter,
                                                      boolean follow, int userId) {
        return new FollowResultAction(presenter, follow, userId);
    }

    @Override
    public void call(FollowOrNotResponse response) {
        presenter.handleFollowResponse(follow, userId, response);
    }
}

/*
 * Passes the error from a failed follow or unfollow request to the presenter, which prints it and
 * shows the view's network error.
 */
package com.belvono.starcity.ui.user.profile;

import rx.functions.Action1;

final class FollowErrorAction implements Action1<Throwable> {

    private final UserProfilePresenterImpl presenter;

    private FollowErrorAction(UserProfilePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(UserProfilePresenterImpl presenter) {
        return new FollowErrorAction(presenter);
    }

    @Override
    public void call(Throwable error) {
        presenter.handleFollowError(error);
    }
}

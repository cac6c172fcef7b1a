/*
 * Routes the error from a failed follow or unfollow request to the presenter's follow error
 * handler, after casting the raw Action1 value to Throwable.
 */
package com.belvono.starcity.ui.user.profile;

import rx.functions.Action1;

final class FollowErrorCallback implements Action1 {
    private final ResidentProfilePresenter presenter;

    private FollowErrorCallback(ResidentProfilePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ResidentProfilePresenter presenter) {
        return new FollowErrorCallback(presenter);
    }

    @Override
    public void call(Object error) {
        presenter.handleFollowError((Throwable) error);
    }
}

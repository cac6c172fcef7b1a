/*
 * Passes a failed personal feed request to the presenter, which discards the error and shows the
 * feed as empty instead of a network error.
 */
package com.belvono.starcity.ui.user.profile;

import rx.functions.Action1;

final class PersonalFeedErrorAction implements Action1<Throwable> {

    private final UserProfilePresenterImpl presenter;

    private PersonalFeedErrorAction(UserProfilePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(UserProfilePresenterImpl presenter) {
        return new PersonalFeedErrorAction(presenter);
    }

    @Override
    public void call(Throwable error) {
        presenter.onFeedError(error);
    }
}

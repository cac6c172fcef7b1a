/*
 * Passes the error from a failed block or unblock request to the presenter, which prints its stack
 * trace and shows the view's network error.
 */
package com.belvono.starcity.ui.user.profile;

import rx.functions.Action1;

final class BlockErrorAction implements Action1<Throwable> {

    private final UserProfilePresenterImpl presenter;

    private BlockErrorAction(UserProfilePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(UserProfilePresenterImpl presenter) {
        return new BlockErrorAction(presenter);
    }

    @Override
    public void call(Throwable error) {
        presenter.handleBlockError(error);
    }
}

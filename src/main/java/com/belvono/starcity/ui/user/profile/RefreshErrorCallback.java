/*
 * Sends a failed first-page feed request to the presenter, which clears the loading flag and tells
 * the view the feed is empty; the value is cast to Throwable.
 */
package com.belvono.starcity.ui.user.profile;

import rx.functions.Action1;

final class RefreshErrorCallback implements Action1 {
    private final ResidentProfilePresenter presenter;

    private RefreshErrorCallback(ResidentProfilePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ResidentProfilePresenter presenter) {
        return new RefreshErrorCallback(presenter);
    }

    @Override
    public void call(Object error) {
        presenter.onFeedRefreshError((Throwable) error);
    }
}

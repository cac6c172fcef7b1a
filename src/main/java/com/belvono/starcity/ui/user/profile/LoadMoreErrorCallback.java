/*
 * Sends a failed next-page feed request to the presenter's load-more error handler, which clears
 * the in-flight flags; the raw value is cast to Throwable.
 */
package com.belvono.starcity.ui.user.profile;

import rx.functions.Action1;

final class LoadMoreErrorCallback implements Action1 {
    private final ResidentProfilePresenter presenter;

    private LoadMoreErrorCallback(ResidentProfilePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ResidentProfilePresenter presenter) {
        return new LoadMoreErrorCallback(presenter);
    }

    @Override
    public void call(Object error) {
        presenter.onLoadMoreError((Throwable) error);
    }
}

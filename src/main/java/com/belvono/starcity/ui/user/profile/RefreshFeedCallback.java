/*
 * Delivers a first-page feed response to the presenter, which replaces the shown feed and stores
 * the paging cursor; the raw Action1 value is cast to FeedResponse.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.FeedResponse;

import rx.functions.Action1;

final class RefreshFeedCallback implements Action1 {
    private final ResidentProfilePresenter presenter;

    private RefreshFeedCallback(ResidentProfilePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ResidentProfilePresenter presenter) {
        return new RefreshFeedCallback(presenter);
    }

    @Override
    public void call(Object response) {
        presenter.applyFeedRefresh((FeedResponse) response);
    }
}

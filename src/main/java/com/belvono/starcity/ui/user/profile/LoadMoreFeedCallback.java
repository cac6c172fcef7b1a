/*
 * Delivers a next-page feed response to the presenter, which appends it unless a refresh has
 * overtaken the request; the raw Action1 value is cast to FeedResponse.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.FeedResponse;

import rx.functions.Action1;

final class LoadMoreFeedCallback implements Action1 {
    private final ResidentProfilePresenter presenter;

    private LoadMoreFeedCallback(ResidentProfilePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ResidentProfilePresenter presenter) {
        return new LoadMoreFeedCallback(presenter);
    }

    @Override
    public void call(Object response) {
        presenter.applyFeedAppend((FeedResponse) response);
    }
}

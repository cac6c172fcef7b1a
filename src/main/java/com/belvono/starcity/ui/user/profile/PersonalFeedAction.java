/*
 * Passes a personal feed reply to the presenter, which gives the view response.EntityList as it
 * is; the reply gets no error-code check on this path.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.FeedResponse;

import rx.functions.Action1;

final class PersonalFeedAction implements Action1<FeedResponse> {

    private final UserProfilePresenterImpl presenter;

    private PersonalFeedAction(UserProfilePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<FeedResponse> create(UserProfilePresenterImpl presenter) {
        return new PersonalFeedAction(presenter);
    }

    @Override
    public void call(FeedResponse response) {
        presenter.handleFeed(response);
    }
}

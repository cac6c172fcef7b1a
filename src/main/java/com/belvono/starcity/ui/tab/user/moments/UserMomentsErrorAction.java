/*
 * Rx error callback that passes each Throwable unchanged to the onLoadMoreError method of the
 * PersonalVotePresenter it was created with.
 */
package com.belvono.starcity.ui.tab.user.moments;

import rx.functions.Action1;

final class UserMomentsErrorAction implements Action1<Throwable> {
    private final PersonalVotePresenter fragment;

    private UserMomentsErrorAction(PersonalVotePresenter fragment) {
        this.fragment = fragment;
    }

    public static Action1<Throwable> create(PersonalVotePresenter fragment) {
        return new UserMomentsErrorAction(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        fragment.onLoadMoreError(throwable);
    }
}

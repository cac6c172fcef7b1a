/*
 * Routes the refresh response to the presenter, casting the untyped value to MatchingResponse;
 * onRefreshSuccess then sets the cursor from it and always hides the refresh indicator.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import com.belvono.starcity.model.response.MatchingResponse;

import rx.functions.Action1;

final class RefreshSuccessAction implements Action1 {
    private final MatchingPresenter presenter;

    private RefreshSuccessAction(MatchingPresenter matchingPresenter) {
        this.presenter = matchingPresenter;
    }

    public static Action1 create(MatchingPresenter matchingPresenter) {
        return new RefreshSuccessAction(matchingPresenter);
    }

    @Override
    public void call(Object response) {
        this.presenter.onRefreshSuccess((MatchingResponse) response);
    }
}

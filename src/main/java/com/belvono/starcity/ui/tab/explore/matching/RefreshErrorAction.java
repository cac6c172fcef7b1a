/*
 * Routes refresh failures to the presenter: the untyped error object is cast to Throwable and
 * passed to onRefreshError, which clears loading and stops the refresh indicator.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import rx.functions.Action1;

final class RefreshErrorAction implements Action1 {
    private final MatchingPresenter presenter;

    private RefreshErrorAction(MatchingPresenter matchingPresenter) {
        this.presenter = matchingPresenter;
    }

    public static Action1 create(MatchingPresenter matchingPresenter) {
        return new RefreshErrorAction(matchingPresenter);
    }

    @Override
    public void call(Object throwable) {
        this.presenter.onRefreshError((Throwable) throwable);
    }
}

/*
 * Routes each emitted page from a load-more request to the presenter, casting the untyped value to
 * MatchingResponse; a different emitted type would fail with a ClassCastException here.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import com.belvono.starcity.model.response.MatchingResponse;

import rx.functions.Action1;

final class LoadMoreSuccessAction implements Action1 {
    private final MatchingPresenter presenter;

    private LoadMoreSuccessAction(MatchingPresenter matchingPresenter) {
        this.presenter = matchingPresenter;
    }

    public static Action1 create(MatchingPresenter matchingPresenter) {
        return new LoadMoreSuccessAction(matchingPresenter);
    }

    @Override
    public void call(Object response) {
        this.presenter.onLoadMoreSuccess((MatchingResponse) response);
    }
}

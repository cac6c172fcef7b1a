/*
 * Routes load-more failures to the presenter: the untyped object from RxJava is cast to Throwable
 * and handed to onLoadMoreError, which clears the loading flag and shows the load error.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import rx.functions.Action1;

final class LoadMoreErrorAction implements Action1 {
    private final MatchingPresenter presenter;

    private LoadMoreErrorAction(MatchingPresenter matchingPresenter) {
        this.presenter = matchingPresenter;
    }

    public static Action1 create(MatchingPresenter matchingPresenter) {
        return new LoadMoreErrorAction(matchingPresenter);
    }

    @Override
    public void call(Object throwable) {
        this.presenter.onLoadMoreError((Throwable) throwable);
    }
}

/*
 * Error callback for the first-page request that RecentTransitPresenter makes in load. The error
 * is cast to Throwable and passed to onFirstPageFailed, which shows an error in the view.
 */
package com.belvono.starcity.ui.transit.presenter;

import rx.functions.Action1;

final class RecentFirstPageError implements Action1 {
    private final RecentTransitPresenter presenter;

    private RecentFirstPageError(RecentTransitPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RecentTransitPresenter presenter) {
        return new RecentFirstPageError(presenter);
    }

    private static Action1 create(RecentTransitPresenter presenter) {
        return new RecentFirstPageError(presenter);
    }

    @Override
    public void call(Object error) {
        this.presenter.onFirstPageFailed((Throwable) error);
    }
}

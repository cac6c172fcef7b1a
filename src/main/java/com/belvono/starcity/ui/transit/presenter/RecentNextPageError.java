/*
 * Error callback for RecentTransitPresenter.loadMore. The Throwable goes to onMorePageFailed,
 * which discards it while stale requests are still being counted down.
 */
package com.belvono.starcity.ui.transit.presenter;

import rx.functions.Action1;

final class RecentNextPageError implements Action1 {
    private final RecentTransitPresenter presenter;

    private RecentNextPageError(RecentTransitPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RecentTransitPresenter presenter) {
        return new RecentNextPageError(presenter);
    }

    private static Action1 create(RecentTransitPresenter presenter) {
        return new RecentNextPageError(presenter);
    }

    @Override
    public void call(Object error) {
        this.presenter.onMorePageFailed((Throwable) error);
    }
}

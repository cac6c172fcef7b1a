/*
 * Success callback for RecentTransitPresenter.loadMore. The EntityListResponse goes to
 * onMorePageLoaded, which appends its entities unless the callback is counted as stale after a
 * newer load.
 */
package com.belvono.starcity.ui.transit.presenter;

import com.belvono.starcity.model.response.EntityListResponse;

import rx.functions.Action1;

final class RecentNextPageNext implements Action1 {
    private final RecentTransitPresenter presenter;

    private RecentNextPageNext(RecentTransitPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RecentTransitPresenter presenter) {
        return new RecentNextPageNext(presenter);
    }

    private static Action1 create(RecentTransitPresenter presenter) {
        return new RecentNextPageNext(presenter);
    }

    @Override
    public void call(Object response) {
        this.presenter.onMorePageLoaded((EntityListResponse) response);
    }
}

/*
 * Success callback for RecentTransitPresenter.load. The emitted value is cast to
 * EntityListResponse and handed to onFirstPageLoaded, which replaces the list the view shows.
 */
package com.belvono.starcity.ui.transit.presenter;

import com.belvono.starcity.model.response.EntityListResponse;

import rx.functions.Action1;

final class RecentFirstPageNext implements Action1 {
    private final RecentTransitPresenter presenter;

    private RecentFirstPageNext(RecentTransitPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RecentTransitPresenter presenter) {
        return new RecentFirstPageNext(presenter);
    }

    private static Action1 create(RecentTransitPresenter presenter) {
        return new RecentFirstPageNext(presenter);
    }

    @Override
    public void call(Object response) {
        // A null response passes the cast and only clears the presenter's loading flag.
        this.presenter.onFirstPageLoaded((EntityListResponse) response);
    }
}

/*
 * Success callback for HotTransitPresenter.loadMore. The EntityListResponse goes to
 * onMorePageLoaded, which appends it, or drops it if load was called while the request was
 * pending.
 */
package com.belvono.starcity.ui.transit.presenter;

import com.belvono.starcity.model.response.EntityListResponse;

import rx.functions.Action1;

final class HotNextPageNext implements Action1 {
    private final HotTransitPresenter presenter;

    private HotNextPageNext(HotTransitPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(HotTransitPresenter presenter) {
        return new HotNextPageNext(presenter);
    }

    private static Action1 create(HotTransitPresenter presenter) {
        return new HotNextPageNext(presenter);
    }

    @Override
    public void call(Object response) {
        this.presenter.onMorePageLoaded((EntityListResponse)response);
    }
}

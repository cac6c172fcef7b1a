/*
 * Error callback for the request made by HotTransitPresenter.loadMore. It forwards the Throwable
 * to onMorePageFailed, which drops it if load was called in the meantime.
 */
package com.belvono.starcity.ui.transit.presenter;

import rx.functions.Action1;

final class HotNextPageError implements Action1 {
    private final HotTransitPresenter presenter;

    private HotNextPageError(HotTransitPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(HotTransitPresenter presenter) {
        return new HotNextPageError(presenter);
    }

    private static Action1 create(HotTransitPresenter presenter) {
        return new HotNextPageError(presenter);
    }

    @Override
    public void call(Object error) {
        this.presenter.onMorePageFailed((Throwable)error);
    }
}

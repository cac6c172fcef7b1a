/*
 * Error callback for the first-page request that HotTransitPresenter makes in load. The error is
 * cast to Throwable and handed to onFirstPageFailed.
 */
package com.belvono.starcity.ui.transit.presenter;

import rx.functions.Action1;

final class HotFirstPageError implements Action1 {
    /**
     * This class shares the presenter's package, which is what lets it call the presenter's
     * package-private handlers.
     */
    private final HotTransitPresenter presenter;

    private HotFirstPageError(HotTransitPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(HotTransitPresenter presenter) {
        return new HotFirstPageError(presenter);
    }

    private static Action1 create(HotTransitPresenter presenter) {
        return new HotFirstPageError(presenter);
    }

    @Override
    public void call(Object error) {
        this.presenter.onFirstPageFailed((Throwable)error);
    }
}

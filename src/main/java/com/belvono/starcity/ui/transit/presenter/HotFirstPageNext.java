/*
 * Success callback for HotTransitPresenter.load: the emitted value is cast to EntityListResponse
 * and passed to onFirstPageLoaded, which replaces the shown list.
 */
package com.belvono.starcity.ui.transit.presenter;

import com.belvono.starcity.model.response.EntityListResponse;

import rx.functions.Action1;

final class HotFirstPageNext implements Action1 {

    private final HotTransitPresenter presenter;

    private HotFirstPageNext(HotTransitPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(HotTransitPresenter presenter) {
        return new HotFirstPageNext(presenter);
    }

    private static Action1 create(HotTransitPresenter presenter) {
        return new HotFirstPageNext(presenter);
    }

    @Override
    public void call(Object response) {
        // A null response passes the cast, and onFirstPageLoaded then only clears the loading
        // flag.
        this.presenter.onFirstPageLoaded((EntityListResponse)response);
    }
}

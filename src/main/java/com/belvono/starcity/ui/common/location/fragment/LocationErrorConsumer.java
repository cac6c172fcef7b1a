/*
 * Adapts an RxJava Action1 error callback to a location search fragment: each error delivered is
 * cast to Throwable and handed to that fragment's onSearchError.
 */
package com.belvono.starcity.ui.common.location.fragment;

import rx.functions.Action1;

final class LocationErrorConsumer implements Action1 {
    private final SearchLocationFragment fragment;

    private LocationErrorConsumer(SearchLocationFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchLocationFragment fragment) {
        return new LocationErrorConsumer(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onSearchError((Throwable) o);
    }
}

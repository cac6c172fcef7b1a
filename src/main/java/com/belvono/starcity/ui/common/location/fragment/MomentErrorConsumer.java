/*
 * RxJava error callback for the moment location search: each error is cast to Throwable and passed
 * to the moment location fragment's onSearchError.
 */
package com.belvono.starcity.ui.common.location.fragment;

import rx.functions.Action1;

final class MomentErrorConsumer implements Action1 {
    private final SearchMomentLocationFragment fragment;

    private MomentErrorConsumer(SearchMomentLocationFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchMomentLocationFragment fragment) {
        return new MomentErrorConsumer(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onSearchError((Throwable) o);
    }
}

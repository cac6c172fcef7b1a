/*
 * Delivers an emitted result list, cast to List, to a location search fragment along with the
 * index fixed at creation, so consumers with different indices can feed one fragment.
 */
package com.belvono.starcity.ui.common.location.fragment;

import java.util.List;

import rx.functions.Action1;

final class LocationResultsConsumer implements Action1 {
    private final SearchLocationFragment fragment;
    private final int index;

    private LocationResultsConsumer(SearchLocationFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public static Action1 create(SearchLocationFragment fragment, int index) {
        return new LocationResultsConsumer(fragment, index);
    }

    @Override
    public void call(Object o) {
        fragment.onSearchResult(index, (List) o);
    }
}

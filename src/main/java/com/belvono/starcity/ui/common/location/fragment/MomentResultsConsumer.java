/*
 * Hands each emitted result list, cast to List, to the moment location fragment together with the
 * index captured at creation, so several consumers with different indices can feed the same
 * fragment.
 */
package com.belvono.starcity.ui.common.location.fragment;

import java.util.List;

import rx.functions.Action1;

final class MomentResultsConsumer implements Action1 {
    private final SearchMomentLocationFragment fragment;
    private final int index;

    private MomentResultsConsumer(SearchMomentLocationFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public static Action1 create(SearchMomentLocationFragment fragment, int index) {
        return new MomentResultsConsumer(fragment, index);
    }

    @Override
    public void call(Object o) {
        fragment.onSearchResult(index, (List) o);
    }
}

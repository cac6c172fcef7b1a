/*
 * One shared, stateless Func1 that turns each PoiItem in an RxJava stream into a moment location
 * through SearchMomentLocationFragment.toMomentLocation.
 */
package com.belvono.starcity.ui.common.location.fragment;

import com.amap.api.services.core.PoiItem;

import rx.functions.Func1;

final class MomentPoiItemMapper implements Func1 {
    private static final MomentPoiItemMapper instance = new MomentPoiItemMapper();
    private MomentPoiItemMapper() {}

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SearchMomentLocationFragment.toMomentLocation((PoiItem) item);
    }
}

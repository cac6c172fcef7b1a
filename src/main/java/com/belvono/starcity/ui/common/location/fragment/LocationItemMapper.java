/*
 * One shared, stateless Func1 that maps each PoiItem in an RxJava stream to an address result via
 * SearchLocationFragment.toAddressInfo; any other input type fails the cast.
 */
package com.belvono.starcity.ui.common.location.fragment;

import com.amap.api.services.core.PoiItem;

import rx.functions.Func1;

final class LocationItemMapper implements Func1 {
    private static final LocationItemMapper instance = new LocationItemMapper();
    private LocationItemMapper() {}

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SearchLocationFragment.toAddressInfo((PoiItem) item);
    }
}

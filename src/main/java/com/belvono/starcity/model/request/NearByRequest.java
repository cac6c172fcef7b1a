/*
 * Reads the current location from LocationCache at construction time, leaving both coordinates at
 * 0 when none is cached; start is set separately through setStart.
 */
package com.belvono.starcity.model.request;

import com.belvono.starcity.cache.LocationCache;
import com.belvono.starcity.model.LatLngInfo;

public class NearByRequest {
    private float GeoLat;
    private float GeoLon;
    private int start;

    public NearByRequest() {
        LatLngInfo info = LocationCache.getInstance().getLocation();
        if (info != null) {
            GeoLat = info.getLat();
            GeoLon = info.getLon();
        }
    }

    public void setStart(int start) {
        this.start = start;
    }
}

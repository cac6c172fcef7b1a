// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocation): a fix from Android's own
// LocationManager, with the city the stand-in server's reverse geocode gives for it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String city;

    AMapLocation(Location fix, String city) {
        super(fix);
        this.city = city;
    }

    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    /** 0 for a fix; 12 without location permission, 13 with no location provider on. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }
}

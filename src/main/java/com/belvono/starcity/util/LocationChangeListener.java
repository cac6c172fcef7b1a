/*
 * Binds one LocationManager and one LocationCallback to an AMap location listener, so each
 * location update goes to LocationManager.notifyLocation together with the callback this listener
 * was created for.
 */
package com.belvono.starcity.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

final class LocationChangeListener implements AMapLocationListener {

    private final LocationManager locationManager;
    private final LocationManager.LocationCallback locationCallback;

    private LocationChangeListener(LocationManager locationManager, LocationManager.LocationCallback locationCallback) {
        this.locationManager = locationManager;
        this.locationCallback = locationCallback;
    }

    public static AMapLocationListener create(LocationManager locationManager,
                                              LocationManager.LocationCallback locationCallback) {
        return new LocationChangeListener(locationManager, locationCallback);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // notifyLocation calls the callback only for an error-free fix. It then destroys the
        // manager's current client even when the fix is null or failed.
        locationManager.notifyLocation(locationCallback, aMapLocation);
    }
}

/*
 * Forwards a resolved location to the static MainActivity.setLocation together with the
 * LocationCache captured at creation, so the callback needs no activity instance. Latitude,
 * longitude and address pass through unchanged, and callers obtain instances through create.
 */
package com.belvono.starcity.ui;

import com.belvono.starcity.cache.LocationCache;
import com.belvono.starcity.util.LocationManager;

final class LocationResultHandler implements LocationManager.LocationCallback {
  private final LocationCache location;

  private LocationResultHandler(LocationCache location) {
    this.location = location;
  }

  public static LocationManager.LocationCallback create(LocationCache location) {
    return new LocationResultHandler(location);
  }

  private static LocationManager.LocationCallback newInstance(LocationCache location) {
    return new LocationResultHandler(location);
  }

  @Override
  public void onLocationResolved(float latitude, float longitude, String address) {
    MainActivity.setLocation(location, latitude, longitude, address);
  }
}

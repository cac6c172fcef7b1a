// Stand-in for AMap's 2D map SDK (com.amap.api.maps2d.model.LatLng).
package com.amap.api.maps2d.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        double lon = longitude;
        if (lon < -180 || lon >= 180) {
            lon = ((lon - 180) % 360 + 360) % 360 - 180;
        }
        this.longitude = lon;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}

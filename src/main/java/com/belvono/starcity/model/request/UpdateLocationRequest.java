/*
 * Carries a latitude and longitude pair as floats, fixed at construction.
 */
package com.belvono.starcity.model.request;

public class UpdateLocationRequest {
    private float GeoLat;
    private float GeoLon;

    public UpdateLocationRequest(float lat, float lon) {
        this.GeoLat = lat;
        this.GeoLon = lon;
    }
}

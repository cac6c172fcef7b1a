/*
 * Holds a latitude and longitude pair as public floats, both set by the constructor.
 */
package com.belvono.starcity.model.local.location;

public class CountryLocation {
    public float lat;
    public float lon;

    public CountryLocation(float lat, float lon) {
        this.lat = lat;
        this.lon = lon;
    }
}

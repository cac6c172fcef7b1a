package com.belvono.starcity.model;

/**
 * A located position: latitude, longitude and the city (or address) found for it.
 */
public class LatLngInfo {
    private float lat;
    private float lon;
    private String city;

    public LatLngInfo(float lat, float lon, String city) {
        this.lat = lat;
        this.lon = lon;
        this.city = city;
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    public String getCity() {
        return city;
    }
}

/*
 * Names an area, and optionally a sub-area, at a latitude and longitude; both constructors set
 * every field.
 */
package com.belvono.starcity.model.local.location;

public class LocalCoordinate {
    public String areaName;
    public String subAreaName;
    public float geoLat;
    public float geoLon;

    public LocalCoordinate(String areaName, float geoLat, float geoLon) {
        this.areaName = areaName;
        // The shorter constructor stores an empty string, not null, so a sub-area read never sees
        // null for objects built this way.
        this.subAreaName = "";
        this.geoLat = geoLat;
        this.geoLon = geoLon;
    }

    public LocalCoordinate(String areaName, String subAreaName, float geoLat, float geoLon) {
        this.areaName = areaName;
        this.subAreaName = subAreaName;
        this.geoLat = geoLat;
        this.geoLon = geoLon;
    }
}

/*
 * Area names and a latitude and longitude, copied from a LocalCoordinate, with helpers to compare
 * and join the names.
 */
package com.belvono.starcity.model;

import com.belvono.starcity.model.local.location.LocalCoordinate;

import java.util.Locale;

public class Coordinate {
    public String AreaName;
    public String SubAreaName;

    public float GeoLat;
    public float GeoLon;

    public Coordinate(LocalCoordinate coordinate) {
        AreaName = coordinate.areaName;
        SubAreaName = coordinate.subAreaName;
        GeoLat = coordinate.geoLat;
        GeoLon = coordinate.geoLon;
    }

    public boolean isSameAreaAfterEdit(String areaName, String subAreaName) {
        // Uses String.equals on both names, so case and spacing count, and both names must match.
        return AreaName.equals(areaName) && SubAreaName.equals(subAreaName);
    }

    public String getSelfCompleteAreaName() {
        // Joins the two names with no separator, so "A" and "B" give "AB"; a null part prints as
        // "null".
        return String.format(Locale.CHINA, "%s%s", AreaName, SubAreaName);
    }
}

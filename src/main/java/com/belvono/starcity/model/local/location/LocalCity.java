/*
 * Describes a city by name, coordinates and counties; isOnlyCity returns true when the county list
 * is null or empty, and false otherwise.
 */
package com.belvono.starcity.model.local.location;

import java.util.List;

public class LocalCity {
    public float latitude;
    public float longitude;
    public String city;
    public List<LocalCounty> countyList;

    public boolean isOnlyCity() {
        if (countyList == null || countyList.isEmpty()) {
            return true;
        }
        return false;
    }
}

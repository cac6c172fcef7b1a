/*
 * Groups cities under a province name and answers whether the city list holds exactly one city, or
 * none at all.
 */
package com.belvono.starcity.model.local.location;

import java.util.List;

public class LocalProvince {
    public String province;   // 省名
    public List<LocalCity> cityList;

    public boolean isSingleCity() {
        if (cityList.size() == 1) {
            return true;
        }
        return false;
    }

    public LocalCity getSingleCity() {
        // Returns the first city, so call it only after isSingleCity reports true; on an empty
        // list get(0) throws IndexOutOfBoundsException.
        return cityList.get(0);
    }

    public boolean isOverseas() {
        // A null list and an empty list both give true here.
        if (cityList == null || cityList.size() == 0) {
            return true;
        }
        return false;
    }
}

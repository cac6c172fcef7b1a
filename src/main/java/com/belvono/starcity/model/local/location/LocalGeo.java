/*
 * Pairs a province name with its cities, with helpers for the case where the list holds exactly
 * one.
 */
package com.belvono.starcity.model.local.location;

import java.util.List;

public class LocalGeo {

    public String province;
    public List<LocalCity> cityList;

    public boolean isSingleCity(){
        return cityList.size() == 1;
    }

    public LocalCity getSingleCity(){
        return cityList.get(0);
    }

}

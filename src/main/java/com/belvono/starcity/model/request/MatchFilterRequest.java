/*
 * Match filter that combines age bounds, area name, distance, gender, horoscope and a start value
 * with the location held by LocationCache. Both constructors read the cache when the object is
 * built, so the coordinates reflect the cache at that moment and are not refreshed later. Setters
 * let callers adjust the filter and start value afterwards.
 */
package com.belvono.starcity.model.request;

import com.belvono.starcity.cache.LocationCache;
import com.belvono.starcity.model.LatLngInfo;

/**
 * 筛选星源的条件
 * Horoscope 默认为 -1
 */
public class MatchFilterRequest {
    private int AgeOlderThan;
    private int AgeYoungerThan;
    private int Distance;
    private int Gender;
    /**
     * The no-argument constructor keeps this initial value, while the full constructor overwrites
     * it with its horoscope argument.
     */
    private int Horoscope = -1;
    private int Start;
    private float GeoLat;
    private float GeoLon;
    private String AreaName;
    
    public MatchFilterRequest() {
        LatLngInfo info = LocationCache.getInstance().getLocation();
        // With no cached location the coordinates stay 0.0f and construction still succeeds.
        if (info != null) {
            GeoLat = info.getLat();
            GeoLon = info.getLon();
        }
    }

    public MatchFilterRequest(int ageOlderThan, int ageYoungerThan, String areaName, int distance, int gender, int horoscope) {
        AgeOlderThan = ageOlderThan;
        AgeYoungerThan = ageYoungerThan;
        AreaName = areaName;
        Distance = distance;
        Gender = gender;
        Horoscope = horoscope;

        LatLngInfo info = LocationCache.getInstance().getLocation();
        if (info != null) {
            GeoLat = info.getLat();
            GeoLon = info.getLon();
        }
    }

    public void setStart(int start) {
        Start = start;
    }

    public void setAgeOlderThan(int ageOlderThan) {
        AgeOlderThan = ageOlderThan;
    }

    public void setAgeYoungerThan(int ageYoungerThan) {
        AgeYoungerThan = ageYoungerThan;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public void setDistance(int distance) {
        Distance = distance;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public void setHoroscope(int horoscope) {
        Horoscope = horoscope;
    }
}

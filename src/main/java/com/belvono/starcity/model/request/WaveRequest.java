/*
 * Holds filter and paging state for a wave list. The int constructor also copies the cached
 * location, and updateFilter applies a WaveFilter and restarts at offset 0. The getters and
 * setters let the same instance be adjusted between pages.
 */
package com.belvono.starcity.model.request;

import com.belvono.starcity.cache.LocationCache;
import com.belvono.starcity.model.LatLngInfo;
import com.belvono.starcity.model.WaveFilter;

public class WaveRequest {
    private int Gender;
    private String AreaName;
    private int Start;

    private int TopicId;

    private float GeoLat;
    private float GeoLon;


    private int Horoscope = -1;

    private int Limit = 20;

    public WaveRequest() {

    }

    public WaveRequest(int start) {
        Start = start;

        // If LocationCache has no location yet, GeoLat and GeoLon stay 0; the no-argument
        // constructor never reads the cache at all.
        LatLngInfo latLngInfo = LocationCache.getInstance().getLocation();
        if (latLngInfo != null) {
            GeoLat = latLngInfo.getLat();
            GeoLon = latLngInfo.getLon();
        }
    }

    public void updateFilter(WaveFilter filter) {
        // Start goes back to 0 so paging begins again under the new filter; TopicId and the
        // location are left untouched.
        this.Start = 0;
        this.Gender = filter.getGender();
        this.AreaName = filter.getAreaName();
        this.Horoscope = filter.getHoroscope();
    }

    public void setTopicId(int topicId) {
        this.TopicId = topicId;
    }

    public int getStart() {
        return Start;
    }

    public void setStart(int start) {
        Start = start;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public int getHoroscope() {
        return Horoscope;
    }

    public void setHoroscope(int horoscope) {
        Horoscope = horoscope;
    }
}

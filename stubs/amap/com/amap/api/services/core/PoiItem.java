// Stand-in for AMap's search SDK (com.amap.api.services.core.PoiItem): a place from the stand-in
// server's place search.
package com.amap.api.services.core;

import com.google.gson.JsonObject;

public class PoiItem {

    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String businessArea;

    /** From one entry of the server's "pois" list. */
    public PoiItem(JsonObject poi) {
        this.latLonPoint = StandInServer.point(StandInServer.str(poi, "location"));
        this.title = StandInServer.str(poi, "name");
        this.snippet = StandInServer.str(poi, "address");
        this.provinceName = StandInServer.str(poi, "pname");
        this.cityName = StandInServer.str(poi, "cityname");
        this.adName = StandInServer.str(poi, "adname");
        this.businessArea = StandInServer.str(poi, "business_area");
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getBusinessArea() {
        return businessArea;
    }
}

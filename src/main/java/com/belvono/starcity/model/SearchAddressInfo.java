/*
 * Map search result holding a title, address text, AMap coordinate, optional city name and a
 * selection flag. It converts its coordinate for the 2D map on request.
 */
package com.belvono.starcity.model;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

/**
 * 地图搜索地址
 */
public class SearchAddressInfo implements Serializable {

    private String title;
    private String addressName;
    private boolean isChoose;
    private LatLonPoint latLonPoint;
    private String cityName;

    /**
     * Sets the selection flag and leaves cityName null.
     */
    public SearchAddressInfo(String title, String addressName, boolean isChoose, LatLonPoint latLonPoint) {
        this.title = title;
        this.isChoose = isChoose;
        this.latLonPoint = latLonPoint;
        this.addressName = addressName;
    }

    /**
     * Sets the city and leaves isChoose false, so an entry built this way starts unselected.
     */
    public SearchAddressInfo(String title, String addressName,String city,LatLonPoint latLonPoint) {
        this.title = title;
        this.addressName = addressName;
        this.cityName = city;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public String getAddressName() {
        return addressName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /**
     * The only field with a setter, so selection can change after construction.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Converts the search-side LatLonPoint to a maps2d LatLng, so a point (31.2, 121.5) gives
     * LatLng(31.2, 121.5). It returns null when no point was given.
     */
    public LatLng getLatLng(){
        if (latLonPoint == null){
            return null;
        }
        return new LatLng(latLonPoint.getLatitude(),latLonPoint.getLongitude());
    }
}

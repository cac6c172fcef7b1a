/*
 * Location attached to a moment. It holds coordinates plus optional text, city, place name and
 * address, with checks for which parts are filled and two ways to format a label.
 */
package com.belvono.starcity.model;

import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class MomentLocation {

    public float Latitude;

    public float Longitude;

    public String Text;

    public String City;

    public String Name;

    public String Address;

    public MomentLocation() {
    }

    public MomentLocation(float latitude, float longitude) {
        this.Latitude = latitude;
        this.Longitude = longitude;
    }

    public MomentLocation(String city, float latitude, float longitude) {
        this.City = city;
        this.Latitude = latitude;
        this.Longitude = longitude;
    }

    /**
     * Takes the coordinates from an AMap LatLonPoint and narrows its double latitude and longitude
     * to float, so precision beyond float is lost.
     */
    public MomentLocation(String name, String city, String address,
                          LatLonPoint point) {
        this.Name = name;
        this.Address = address;
        this.City = city;
        this.Latitude = (float) point.getLatitude();
        this.Longitude = (float) point.getLongitude();
    }

    /**
     * True when name, city and address are all null or empty; Text and the coordinates are not
     * considered.
     */
    public boolean blankLocation() {
        return TextUtils.isEmpty(Name) &&
                TextUtils.isEmpty(City) &&
                TextUtils.isEmpty(Address);
    }

    /**
     * True when name and address are empty, whether or not City is set, so a fully blank location
     * also counts.
     */
    public boolean onlyCity() {
        return TextUtils.isEmpty(Name) && TextUtils.isEmpty(Address);
    }

    /**
     * Gives "City · Name" when both are set and City alone when Name is empty. When City is empty
     * it gives a fixed placeholder, even if Name is set.
     */
    public String getLocationText() {
        if (!TextUtils.isEmpty(City)) {
            if (!TextUtils.isEmpty(Name)) {
                return String.format(Locale.CHINA, "%s · %s", City, Name);
            }
            return City;
        }
        return "所在位置";
    }

    /**
     * Works like getLocationText, except that a non-empty Text wins outright and the fallback
     * without a city is an empty string.
     */
    public String getLocationStr() {
        if (!TextUtils.isEmpty(Text)) {
            return Text;
        }
        if (!TextUtils.isEmpty(City)) {
            if (!TextUtils.isEmpty(Name)) {
                return String.format(Locale.CHINA, "%s · %s", City, Name);
            }
            return City;
        }
        return "";
    }

}

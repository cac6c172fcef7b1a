/*
 * Holds a county name and its latitude and longitude, with no logic.
 */
package com.belvono.starcity.model.local.location;

public class LocalCounty {
    public float latitude;
    public float longitude;
    public String county;
}

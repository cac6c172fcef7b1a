/*
 * Holds a country's name, its pinyin string and its coordinates, with no logic.
 */
package com.belvono.starcity.model.local.location;

public class LocalCountry {
    public float latitude;
    public float longitude;
    public String country;
    public String pinyin;
}

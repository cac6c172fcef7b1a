/*
 * Holds three public strings for a country, cn, en and code, with no logic.
 */
package com.belvono.starcity.model.local.location;

public class LocalCountryCode {
    public String cn;
    public String en;
    public String code;
}

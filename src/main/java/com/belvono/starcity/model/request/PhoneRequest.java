/*
 * Holds a country code and a phone number as two public fields, both set once by the constructor.
 */
package com.belvono.starcity.model.request;

public class PhoneRequest {
    public String CountryCode;
    public String PhoneNumber;

    public PhoneRequest(String countryCode, String phoneNumber) {
        this.CountryCode = countryCode;
        this.PhoneNumber = phoneNumber;
    }
}

/*
 * Holds a country code and a new phone number, both fixed in the constructor with no getters.
 */
package com.belvono.starcity.model.request;

/**
 * 发送新手机验证码
 */
public class NewPhoneRequest {
    private String CountryCode;
    private String NewPhoneNumber;

    public NewPhoneRequest(String countryCode, String newPhoneNumber) {
        CountryCode = countryCode;
        NewPhoneNumber = newPhoneNumber;
    }
}

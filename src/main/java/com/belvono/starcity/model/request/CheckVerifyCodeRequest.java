/*
 * Holds country code, password, phone number and verify code; the constructor takes the password
 * before the phone number, so argument order matters.
 */
package com.belvono.starcity.model.request;

public class CheckVerifyCodeRequest {
    private String CountryCode;
    private String Password;
    private String PhoneNumber;
    private String VerifyCode;

    public CheckVerifyCodeRequest(String countryCode, String password, String phoneNumber, String verifyCode) {
        this.CountryCode = countryCode;
        this.Password = password;
        this.PhoneNumber = phoneNumber;
        this.VerifyCode = verifyCode;
    }
}

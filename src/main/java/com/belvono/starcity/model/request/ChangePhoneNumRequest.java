/*
 * Holds a country code, new phone number, password and verify code; all four are set once in the
 * constructor and have no getters.
 */
package com.belvono.starcity.model.request;

public class ChangePhoneNumRequest {
    private String CountryCode;
    private String NewPhoneNumber;
    private String Password;
    private String VerifyCode;

    public ChangePhoneNumRequest(String countryCode, String newPhoneNumber, String password, String verifyCode) {
        this.CountryCode = countryCode;
        this.NewPhoneNumber = newPhoneNumber;
        this.Password = password;
        this.VerifyCode = verifyCode;
    }
}

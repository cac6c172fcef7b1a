package com.belvono.starcity.model.request;

/**
 * Phone and password sign-in; CountryCode is the calling code of the phone number.
 */
public class LoginRequest {
    private String CountryCode;
    private String PhoneNumber;
    private String Password;

    public LoginRequest(String res, String phone, String password) {
        CountryCode = res;
        PhoneNumber = phone;
        Password = password;
    }
}

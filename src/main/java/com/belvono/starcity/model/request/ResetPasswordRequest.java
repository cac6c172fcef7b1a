/*
 * Carries the phone, new password and verify code. The constructor takes password before
 * verifyCode, the reverse of the field order, so swapped arguments still compile.
 */
package com.belvono.starcity.model.request;

public class ResetPasswordRequest {
    private String CountryCode;
    private String PhoneNumber;

    private String VerifyCode;
    private String NewPassword;

    public ResetPasswordRequest(String countryCode, String phoneNumber, String password, String verifyCode) {
        this.CountryCode = countryCode;
        this.PhoneNumber = phoneNumber;
        this.NewPassword = password;
        this.VerifyCode = verifyCode;
    }
}

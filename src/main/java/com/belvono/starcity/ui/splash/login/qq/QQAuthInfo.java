package com.belvono.starcity.ui.splash.login.qq;

/**
 * The QQ sign-in answer (openid, access_token, expires_in), read with Gson.
 */
public class QQAuthInfo {
    private String openid;
    private String access_token;
    private String expires_in;

    public String getOpenid() {
        return openid;
    }

    public String getAccessToken() {
        return access_token;
    }

    public String getExpiresIn() {
        return expires_in;
    }
}

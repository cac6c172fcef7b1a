/*
 * Read-only WeChat order parameters: app id, partner id, prepay id, package, nonce, timestamp and
 * sign, all strings with no setters.
 */
package com.belvono.starcity.model;

public class WechatOrder {
    private String AppID;
    private String NonceSTR;
    private String PartnerID;
    private String PrepayID;
    private String Sign;
    private String Package;
    /**
     * Timestamp is a string too, so no number parsing happens here.
     */
    private String Timestamp;

    public String getAppID() {
        return AppID;
    }

    public String getNonceSTR() {
        return NonceSTR;
    }

    public String getPartnerID() {
        return PartnerID;
    }

    public String getPrepayID() {
        return PrepayID;
    }

    public String getSign() {
        return Sign;
    }

    public String getPackage() {
        return Package;
    }

    public String getTimestamp() {
        return Timestamp;
    }
}

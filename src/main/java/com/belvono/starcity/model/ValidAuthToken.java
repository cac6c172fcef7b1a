/*
 * Read-only access token for a user id, with create, update and expiry times as strings; nothing
 * here checks expiry.
 */
package com.belvono.starcity.model;

public class ValidAuthToken {

    private String AccessToken;
    private String CreateTime;
    private String ExpireAt;
    private String UpdateTime;
    private int UserID;

    public String getAccessToken() {
        return AccessToken;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getExpireAt() {
        return ExpireAt;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public int getUserID() {
        return UserID;
    }
}

/*
 * Pairs a user id with an expiry time string; both can only be read.
 */
package com.belvono.starcity.model;

public class DCRecord {
    private String ExpireTime;
    private int UserID;

    public int getUserID() {
        return UserID;
    }

    public String getExpireTime() {
        return ExpireTime;
    }
}

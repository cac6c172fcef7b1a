/*
 * Immutable pair of an expiry time string and a flag saying whether the record was sent to the
 * current user, both set in the constructor.
 */
package com.belvono.starcity.model;

public class LocalDcRecord {

    private boolean isSendToMe;

    private String ExpireTime;

    public LocalDcRecord(String expireTime, boolean isSendToMe) {
        this.ExpireTime = expireTime;
        this.isSendToMe = isSendToMe;
    }

    public String getExpireTime() {
        return ExpireTime;
    }

    public boolean isSendToMe() {
        return isSendToMe;
    }
}

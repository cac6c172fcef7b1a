/*
 * A list of users, a basis text and its highlight, a TTL and a local expiry moment. The getters
 * and setters read and write the fields as they are, and none of them links TTL to expirationTime.
 */
package com.belvono.starcity.model;

import java.util.List;

public class DestinyBrief {
    /**
     * Setting TTL does not change expirationTime; a caller that derives an expiry from it must
     * store the result with setExpirationTime.
     */
    private int TTL;
    private String Basis;
    private List<User> DestinyList;
    private String BasisHighlight;
    /**
     * The transient modifier keeps this out of default Java serialization, so it falls back to 0
     * after a round trip.
     */
    private transient long expirationTime; // 过期时间点（不用于服务器响应）

    public String getBasis() {
        return Basis;
    }

    public void setBasis(String basis) {
        Basis = basis;
    }

    public List<User> getDestinyList() {
        return DestinyList;
    }

    public void setDestinyList(List<User> destinyList) {
        DestinyList = destinyList;
    }

    public String getBasisHighlight() {
        return BasisHighlight;
    }

    public void setBasisHighlight(String basisHighlight) {
        BasisHighlight = basisHighlight;
    }

    public int getTTL() {
        return TTL;
    }

    public void setTTL(int TTL) {
        this.TTL = TTL;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }
}

/*
 * Holds a Hash, an Origin string and an int Type, each with a plain getter and setter. Article
 * exposes one of these through getContentProps.
 */
package com.belvono.starcity.model;

public class ContentPropsInfo {

    private String Hash;
    private String Origin;
    private int Type;

    public String getHash() {
        return Hash;
    }

    public void setHash(String hash) {
        Hash = hash;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}

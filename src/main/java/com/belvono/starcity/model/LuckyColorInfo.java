/*
 * Mutable pair describing a color: a hex string and a name string, each with a getter and setter.
 */
package com.belvono.starcity.model;

public class LuckyColorInfo {

    private String Hex;

    private String Cname;

    public String getCname() {
        return Cname;
    }

    public void setCname(String cname) {
        Cname = cname;
    }

    public String getHex() {
        return Hex;
    }

    public void setHex(String hex) {
        Hex = hex;
    }
}

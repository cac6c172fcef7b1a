/*
 * Read-only record of a real-name check: certificate number, name, validity flag, and create and
 * update times as strings.
 */
package com.belvono.starcity.model;

public class RealNameInfo {

    private String CertNO;
    private String CreateTime;
    private int ID;
    private boolean IsValid;
    private String RealName;
    private String UpdateTime;

    public String getCertNO() {
        return CertNO;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getID() {
        return ID;
    }

    /**
     * Returns the IsValid flag, which is false when it was never set.
     */
    public boolean isValid() {
        return IsValid;
    }

    public String getRealName() {
        return RealName;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }
}

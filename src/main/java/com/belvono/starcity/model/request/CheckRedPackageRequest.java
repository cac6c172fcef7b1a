/*
 * Wraps one red packet id; the constructor parameter has the same name as the field, so this is
 * needed to assign it.
 */
package com.belvono.starcity.model.request;

/**
 * 检查拆红包 request
 */
public class CheckRedPackageRequest {
    private int RedPacketID;

    public CheckRedPackageRequest(int RedPacketID) {
        this.RedPacketID = RedPacketID;
    }
}

/*
 * Reply wrapping one RedPackage under the field name RedPacketInfo.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.RedPackage;

public class RedPackageResponse extends ServerResponse {

    private RedPackage RedPacketInfo;

    public RedPackage getRedPacketInfo() {
        return RedPacketInfo;
    }

}

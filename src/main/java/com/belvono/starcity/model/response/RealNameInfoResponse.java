/*
 * Reply wrapping a RealNameInfo record, whose field shares its type's name.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.RealNameInfo;

public class RealNameInfoResponse extends ServerResponse {

    private RealNameInfo RealNameInfo;

    public RealNameInfo getRealNameInfo() {
        return RealNameInfo;
    }
}

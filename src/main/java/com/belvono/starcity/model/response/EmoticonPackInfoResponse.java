/*
 * Reply holding the data of one emoticon pack.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.EmoticonPack;

public class EmoticonPackInfoResponse extends ServerResponse {
    public EmoticonPack Data;
}

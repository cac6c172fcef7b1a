/*
 * Reply holding one live id as an int.
 */
package com.belvono.starcity.model.response;

public class RandomLiveIdResponse extends ServerResponse {

    private int LiveID;

    public int getLiveID() {
        return LiveID;
    }

}

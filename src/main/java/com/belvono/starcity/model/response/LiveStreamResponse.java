/*
 * Reply wrapping one LiveStreamInfo, read through getData.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.LiveStreamInfo;

public class LiveStreamResponse extends ServerResponse {

    private LiveStreamInfo Data;

    public LiveStreamInfo getData() {
        return Data;
    }

}

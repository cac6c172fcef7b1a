/*
 * Read-only set of endpoints for one live stream: a stream key, an RTMP publish URL, and RTMP and
 * HLS play URLs.
 */
package com.belvono.starcity.model;

public class LiveStreamInfo {

    private String StreamKey;

    private String RtmpPublishUrl;

    private String RtmpPlayUrl;

    private String HlsPlayUrl;

    public String getHlsPlayUrl() {
        return HlsPlayUrl;
    }

    public String getRtmpPlayUrl() {
        return RtmpPlayUrl;
    }

    public String getRtmpPublishUrl() {
        return RtmpPublishUrl;
    }

    public String getStreamKey() {
        return StreamKey;
    }

}

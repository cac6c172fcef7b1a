package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for the Qiniu PLDroidMediaStreaming state listener.
 */
public interface StreamingStateChangedListener {

    void onStateChanged(StreamingState state, Object extra);
}

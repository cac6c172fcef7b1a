package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URI;

/**
 * Stand-in for the Qiniu PLDroidMediaStreaming publisher. No RTMP connection is made and the
 * audio frames fed in are dropped; the publisher walks through its states and reports them to
 * the state listener, posted to the looper of the thread that calls it. prepare reports PREPARING
 * and READY, or INVALID_STREAMING_URL when the profile has no rtmp:// address; startStreaming
 * reports CONNECTING and STREAMING; stopStreaming reports SHUTDOWN.
 */
public class StreamingManager {

    private final Handler handler;
    private StreamingStateChangedListener stateListener;
    private URI publishUrl;
    private boolean prepared;
    private boolean streaming;

    public StreamingManager(Context context, AVCodecType codecType) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    private void report(StreamingState state) {
        handler.post(() -> {
            if (stateListener != null) {
                stateListener.onStateChanged(state, null);
            }
        });
    }

    public boolean prepare(StreamingProfile profile) {
        publishUrl = profile.getPublishUrl();
        report(StreamingState.PREPARING);
        if (publishUrl == null || !"rtmp".equalsIgnoreCase(publishUrl.getScheme()) || publishUrl.getHost() == null) {
            report(StreamingState.INVALID_STREAMING_URL);
            return false;
        }
        prepared = true;
        report(StreamingState.READY);
        return true;
    }

    public void setNativeLoggingEnabled(boolean enabled) {
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public boolean startStreaming() {
        if (!prepared) {
            return false;
        }
        if (!streaming) {
            streaming = true;
            report(StreamingState.CONNECTING);
            report(StreamingState.STREAMING);
        }
        return true;
    }

    public void inputAudioFrame(byte[] samples, int sampleRate, boolean endOfStream) {
    }

    public boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        report(StreamingState.SHUTDOWN);
        return true;
    }

    public boolean resume() {
        return prepared;
    }

    public void pause() {
    }

    public void destroy() {
        streaming = false;
        prepared = false;
        stateListener = null;
    }
}

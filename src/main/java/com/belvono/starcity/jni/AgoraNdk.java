/*
 * Bridges a native audio library to Java through one shared instance. setFrameObserver stores the
 * listener first and then asks native code to register, and native code calls callback with each
 * frame, which is forwarded only while a listener is set. clearFrameObserver goes the other way,
 * unregistering before the listener is dropped.
 */
package com.belvono.starcity.jni;

import com.belvono.starcity.util.annotation.NotProguard;

public class AgoraNdk {
    private static AgoraNdk instance = null;
    private FrameObserver listener;

    public static AgoraNdk getInstance() {
        if (instance == null) {
            instance = new AgoraNdk();
        }
        return instance;
    }

    static {
        // Runs when the class is first loaded, so the native methods below are bound before
        // getInstance can return an object.
        System.loadLibrary("apm-mixframe");
    }

    public void setFrameObserver(FrameObserver observer) {
        listener = observer;
        registerAudioFrameObserver(true);
    }

    public void clearFrameObserver() {
        registerAudioFrameObserver(false);
        listener = null;
    }

    // Invoked from native code with each audio frame
    @NotProguard
    public void callback(byte[] data, int timestamp, int size, int channelCount, int sampleRate) {
        if (listener != null) {
            listener.onAudioFrame(data, timestamp, size, channelCount, sampleRate);
        }
    }

    public interface FrameObserver {
        void onAudioFrame(byte[] data, int timestamp, int size, int channelCount, int sampleRate);
    }

    native public boolean registerAudioFrameObserver(boolean isFrameHidden);
    native public boolean changeFrameSource(boolean isFrameObtained);
}

/*
 * Playback contract for a live stream URL, with lifecycle controls, implemented by PlayerImpl.
 */
package com.belvono.starcity.im.media;

public interface LivePlayer {
    void play(String path);

    void stop();

    void release();

    void start();

    void pause();

    void reset();
}

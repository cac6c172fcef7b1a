/*
 * Controls for publishing a live stream, choosing its frame source and playing a pull URL;
 * LiveStreamEngine implements it.
 */
package com.belvono.starcity.im.media;

public interface StreamController {

    void pausePublishing();

    /**
    * Jni
    * */
    void changeFrameSource(boolean fromCamera);

    void setPublishUrl(String publishUrl);

    void resumePublishing();

    void playUrl(String playerUrl);

    void enableAgoraCapture(boolean enable);

    void destroyPublishing();

    void stopPlayback();

    void stopPublishing();
}

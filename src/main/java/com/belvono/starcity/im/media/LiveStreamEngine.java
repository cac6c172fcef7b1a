/*
 * Extends the audio RTC engine with live streaming. Audio frames from the native layer are
 * forwarded to a StreamThread that publishes them, and a separate PlayerImpl plays a pull URL.
 * initEngine must run first, because it creates the native bridge and the streaming thread that
 * the other methods rely on. Before that, the publishing calls and onAudioFrame do nothing.
 */
package com.belvono.starcity.im.media;

import com.belvono.starcity.jni.AgoraNdk;

public class LiveStreamEngine extends AgoraRtcEngine implements StreamController, AgoraNdk.FrameObserver  {

    private StreamThread streamer;
    private AgoraNdk ndk;
    private LivePlayer player;

    @Override
    public void initEngine() {
        super.initEngine();

        if (engine != null) {
            engine.enableAudioVolumeIndication(300, 3);
        }

        if (ndk == null) {
            ndk = AgoraNdk.getInstance();
        }

        // The streaming thread is created once, and this call blocks until its handler exists, so
        // later calls on it can post messages.
        if (streamer == null) {
            streamer = new StreamThread();
            streamer.start();
            streamer.waitUntilReady();
        }
    }

    @Override
    public void enableAgoraCapture(boolean enable) {
        if (ndk == null) {
            return;
        }
        // Both branches switch the frame source away from the camera. Only enabling registers this
        // object to receive onAudioFrame.
        if (enable) {
            ndk.changeFrameSource(false);
            ndk.setFrameObserver(this);
        } else {
            ndk.clearFrameObserver();
            ndk.changeFrameSource(false);
        }
    }

    @Override
    public void onAudioFrame(byte[] samples, int sampleRate, int channel, int samplePerChannel, int bytesPerSample) {
        if (streamer != null) {
            // Only the samples and the sample rate reach the streamer; the channel and size
            // arguments are dropped.
            streamer.inputAudioFrame(samples, sampleRate);
        }
    }

    @Override
    public void playUrl(String playerUrl) {
        // Stopping first keeps at most one player alive, and each URL gets a fresh PlayerImpl.
        stopPlayback();

        player = new PlayerImpl();
        player.play(playerUrl);
    }

    @Override
    public void stopPlayback() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void setPublishUrl(String publishUrl) {
        if (streamer != null) {
            streamer.prepareStreaming(publishUrl);
        }
    }

    @Override
    public void stopPublishing() {
        if (streamer != null) {
            streamer.stopStreaming();
        }
    }


    @Override
    public void resumePublishing() {
        if (streamer != null) {
            streamer.resumeStreaming();
        }
    }

    @Override
    public void pausePublishing() {
        if (streamer != null) {
            streamer.pauseStreaming();
        }
    }

    @Override
    public void destroyPublishing() {
        if (streamer != null) {
            streamer.destroyStreaming();
        }
    }

    @Override
    public void changeFrameSource(boolean toCamera) {
        ndk.changeFrameSource(toCamera);
    }
}

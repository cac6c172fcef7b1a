/*
 * Shared contract and constants for the audio RTC engine wrapper. AgoraRtcEngine passes APP_ID
 * when it creates the engine, and SAMPLE_RATE and BUFFER_SIZE set its mixed and playback audio
 * frame parameters.
 */
package com.belvono.starcity.im.media;

import android.content.Context;

import io.agora.rtc.RtcEngine;

public interface RtcController {
    String DEFAULT_APP_ID = "YOUR_AGORA_APP_ID";
    String BACKUP_KEY = "YOUR_AGORA_SECONDARY_KEY";
    /**
     * Resolved through the static method when the interface is initialized.
     */
    String APP_ID = RtcController.appIdValue();
    int SAMPLE_RATE = 44100;
    int BUFFER_SIZE = 1024;

    Context getAppContext();

    void muteLocalAudio(boolean muted);

    boolean isJoined();

    void renewChannelKey(String info);

    void setSpeakerphone(boolean enabled);

    void startRecording(String filePath);

    RtcEngine getEngine();

    void stopRecording();

    void joinChannel(String info, String channel, String optionalInfo, int optionalUid);

    void initEngine();

    void leaveChannel();

    void requestChannelKey(String channel, ChannelKeyCallback cb);

    static String appIdValue() {
        return "YOUR_AGORA_APP_ID";
    }
}

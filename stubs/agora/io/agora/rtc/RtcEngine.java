package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the Agora RTC voice engine. No audio is captured, sent or played: channels are
 * kept in this process, so that the app's own handlers run. Joining a channel answers
 * onJoinChannelSuccess (a uid of 0 gets a random one) and tells the engines already in the channel
 * onUserJoined, and the joiner about each of them; leaving answers onLeaveChannel and tells the
 * others onUserOffline (reason 0, quit); muting the local stream tells the others onUserMuteAudio.
 * Callbacks arrive on the main thread. Audio settings and volume indication are accepted and do
 * nothing, since there is no sound; a recording leaves an empty file at its path.
 */
public class RtcEngine {

    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final Random RANDOM = new Random();

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;
    private int uid;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) {
            return -17; // already in a channel
        }
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
        joinedAt = System.currentTimeMillis();
        final int myUid = uid;
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        main.post(() -> handler.onJoinChannelSuccess(channelName, myUid, 0));
        for (RtcEngine other : others) {
            final int otherUid = other.uid;
            other.main.post(() -> other.handler.onUserJoined(myUid, 0));
            main.post(() -> handler.onUserJoined(otherUid, 0));
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final int myUid = uid;
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            others = new ArrayList<>(members);
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        stats.users = others.size() + 1;
        channel = null;
        main.post(() -> handler.onLeaveChannel(stats));
        for (RtcEngine other : others) {
            other.main.post(() -> other.handler.onUserOffline(myUid, 0));
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        if (channel == null) {
            return 0;
        }
        final int myUid = uid;
        synchronized (CHANNELS) {
            for (RtcEngine other : CHANNELS.get(channel)) {
                if (other != this) {
                    other.main.post(() -> other.handler.onUserMuteAudio(myUid, muted));
                }
            }
        }
        return 0;
    }

    public int renewChannelKey(String token) {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setHighQualityAudioParameters(boolean fullband, boolean stereo, boolean fullBitrate) {
        return 0;
    }

    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {
        return 0;
    }

    public int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    public int startAudioRecording(String filePath, int quality) {
        try {
            new FileOutputStream(filePath).close();
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    public int stopAudioRecording() {
        return 0;
    }
}

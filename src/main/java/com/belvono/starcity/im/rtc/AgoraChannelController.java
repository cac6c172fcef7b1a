/*
 * Controls one RTC voice channel on top of LiveStreamEngine, whose join, publish and playback
 * methods it calls. startCall and joinCall record the mode in callState and join the channel as
 * the current user. When the join succeeds, start mode also sets the publish URL from the stored
 * key and turns on capture, and both modes stop playback. setChannelKey switches to playing the
 * URL given as the key and drops the presenter. Engine callbacks report network trouble through
 * EventBus and renew the channel key on request; speaking reports to the presenter are limited to
 * one every two seconds.
 */
package com.belvono.starcity.im.rtc;

import android.os.Handler;
import android.text.TextUtils;

import com.belvono.starcity.im.media.ChannelKeyCallback;
import com.belvono.starcity.im.media.LiveStreamEngine;
import com.belvono.starcity.model.live.LiveStreamingErrorEvent;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;

import im.actor.sdk.util.ActorSDKMessenger;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AgoraChannelController extends LiveStreamEngine implements ChannelController {

    public static final int VOLUME_THRESHOLD = 80;
    /**
     * Static, so the two-second limit on speaking reports is shared by every instance in the
     * process.
     */
    private static long lastSpeakTime = 0;

    private static final int SPEAK_INTERVAL_MS = 2000;

    private LiveRoomContract.LivePresenter callback;
    private Handler handler;

    /**
     * Pending network-warning task: posted on connection loss, cancelled by a rejoin or by stop,
     * created once and then reused.
     */
    private Runnable reconnectTask;

    /**
     * Users heard above the threshold since the last report; accessed only through the
     * synchronized helpers below.
     */
    private final Set<Integer> speakingUids = new HashSet<>();

    private int callState;

    private String channelKey;
    private String channelName;
    private String peerId;

    private AgoraChannelController() {
        // new Handler() binds to the calling thread's Looper, so create() must run on a thread
        // that has one; delayed tasks run on that thread.
        handler = new Handler();
        initEngine();
    }

    public static AgoraChannelController create() {
        return new AgoraChannelController();
    }

    @Override
    public void startCall(String cid, String channel, String key, LiveRoomContract.LivePresenter callback) {
        callState = STATE_START;
        this.callback = callback;
        // The key argument is stored as peerId and later used as the publish URL once the join
        // succeeds.
        this.peerId  = key;
        this.channelName = channel;
        joinChannel(cid, channel, "", ActorSDKMessenger.myUid());
    }

    @Override
    public void joinCall(String cid, String channel, LiveRoomContract.LivePresenter callback) {
        callState = STATE_JOIN;
        this.callback = callback;
        this.channelName = channel;
        joinChannel(cid, channel, "", ActorSDKMessenger.myUid());
    }

    @Override
    public void setChannelKey(String key) {
        // Dropping the presenter stops speaking reports, because onAudioVolumeIndication reports
        // only when callback is non-null.
        callback = null;
        callState = STATE_KEY_SET;
        channelKey = key;
        playUrl(channelKey);
    }

    /**
     * Creates the RTC engine again if it was never made or was dropped.
     */
    public void connect() {
        initEngine();
    }

    /**
     * Pauses or resumes the pushed RTMP stream while the host's mic is muted.
     */
    public void setStreamMuted(boolean muted) {
        if (muted) {
            pausePublishing();
        } else {
            resumePublishing();
        }
    }

    @Override
    public void setSpeakerEnabled(boolean enabled) {

    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);

        // STATE_KEY_SET and the initial 0 match no case, so a join in either state runs only the
        // superclass handler.
        switch (callState) {
            case STATE_START :
                if (!TextUtils.isEmpty(peerId)) {
                    setPublishUrl(peerId);
                    enableAgoraCapture(true);
                }
                // falls through
            case STATE_JOIN :
                stopPlayback();
                break;
        }
    }

    @Override
    public void stop() {
        // Any queued warning is removed first so it cannot fire after the channel is left.
        if (reconnectTask != null && handler != null) {
            handler.removeCallbacks(reconnectTask);
        }
        leaveChannel();
        stopPlayback();
        // Only start mode turned on capture and publishing in onJoinChannelSuccess, so only start
        // mode turns them off.
        switch (callState) {
            case STATE_START :
                enableAgoraCapture(false);
                stopPublishing();
                break;
        }
    }

    @Override
    public void onError(int err) {
        // codes 109 and 110 are ignored; the listed codes show a network warning
        if (err != 109 && err != 110) {
            switch (err) {
                case 17 :
                case 101 :
                case 102 :
                case 1001 :
                case 1002 :
                    EventBus.getDefault().post(new LiveStreamingErrorEvent("当前网络不稳定，可能会影响您的语音质量"));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        if (reconnectTask != null) {
            if (handler != null) {
                handler.removeCallbacks(reconnectTask);
            }
            reconnectTask = null;
        }
        super.onRejoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();

        // Each loss posts the same task again after 5000 ms. removeCallbacks in a rejoin drops
        // every queued copy, so the warning appears only if no rejoin arrives within five seconds.
        if (reconnectTask == null) {
            reconnectTask = AgoraChannelController::showNetworkWarning;
        }
        if (handler != null) {
            handler.postDelayed(reconnectTask, 5000);
        }
    }

    static void showNetworkWarning() {
        EventBus.getDefault().post(new LiveStreamingErrorEvent("当前网络不稳定，可能会影响您的语音质量"));
    }

    @Override
    public void onRequestChannelKey() {
        // The key is requested for the stored channelName; on success the new key goes to the
        // engine, and on failure an error event is posted instead.
        requestChannelKey(channelName, new ChannelKeyCallback() {
            @Override
            public void onKeyReceived(String key) {
                renewChannelKey(key);
            }

            @Override
            public void onKeyFailed() {
                EventBus.getDefault().post(new LiveStreamingErrorEvent("群聊星球运行异常，请稍后重试！"));
            }
        });
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakerInfos, int totalVolume) {
        // With threshold 80, a total of 85 with uid 0 at 90 and uid 12 at 60 adds only the local
        // user. A total of exactly 80 adds nobody, because the total must exceed the threshold
        // while each speaker need only reach it.
        if (totalVolume > VOLUME_THRESHOLD) {
            for (IRtcEngineEventHandler.AudioVolumeInfo speakerInfo : speakerInfos) {
                if (speakerInfo.volume >= VOLUME_THRESHOLD) {
                    int uid = speakerInfo.uid;
                    if (uid == 0) {
                        // this is local UID
                        uid = ActorSDKMessenger.myUid();
                    }

                    addSpeakingUid(uid);
                }
            }

            long now = System.currentTimeMillis();
            // Between reports the set keeps growing, so each report covers everyone heard since
            // the last one. For example, after a report at t=0, uid 7 heard at t=500 is sent by
            // the first qualifying indication at or after t=2000.
            if (now - lastSpeakTime >= SPEAK_INTERVAL_MS && !isSilent() && callback != null) {
                lastSpeakTime = now;
                callback.onSpeakingUids(getSpeakingUids());
                if (isSelfSpeaking()) {
                    callback.onSelfSpeaking();
                }
                clearSpeakers();
            }
        }
    }

    /**
     * Each helper locks the instance, so every single read or change of the set happens under that
     * lock.
     */
    private synchronized void addSpeakingUid(int uid) {
        speakingUids.add(uid);
    }

    private synchronized boolean isSilent() {
        return speakingUids.isEmpty();
    }

    private synchronized List<Integer> getSpeakingUids() {
        return new ArrayList<>(speakingUids);
    }

    private synchronized boolean isSelfSpeaking() {
        return speakingUids.contains(ActorSDKMessenger.myUid());
    }

    private synchronized void clearSpeakers() {
        speakingUids.clear();
    }
}

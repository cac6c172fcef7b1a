/*
 * Keeps the app-wide LiveStateManager in step with Agora engine events. Joining or rejoining a
 * channel sets its state to a role number fixed at construction, and leaving, losing or
 * interrupting the connection resets it. Most other callbacks are empty, and warnings are only
 * logged.
 */
package com.belvono.starcity.im.media;

import com.belvono.starcity.im.call2.CallManager;
import com.belvono.starcity.im.rtc.AgoraChannelController;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.LiveStateManager;

import io.agora.rtc.IRtcEngineEventHandler;

public class RtcEventHandler extends IRtcEngineEventHandler {
    private LiveStateManager channelState = LiveStateManager.getInstance();

    // state reported to the shared state manager once a channel is joined
    private int channelRole;

    RtcEventHandler() {
        // instanceof checks the runtime class, so the subclass being built decides the role: an
        // AgoraChannelController gets 2, a CallManager gets 3, and an instance of neither gets 1.
        if (this instanceof AgoraChannelController) {
            channelRole = 2;
        } else if (this instanceof CallManager) {
            channelRole = 3;
        } else {
            channelRole = 1;
        }
    }

    boolean isConnected() {
        // Reports the shared state manager's busy flag rather than asking the engine.
        return channelState.isBusy();
    }

    @Override public void onError(int err) { }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        channelState.reset();
    }

    @Override public void onUserJoined(int uid, int elapsed) { }

    @Override
    public void onUserOffline(int uid, int reason) {  }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) { }

    @Override public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        channelState.setState(channelRole);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        channelState.setState(channelRole);
    }

    @Override public void onWarning(int warn) {
        AppLogger.logDebug("Agora", "onWarning: " + warn);
    }

    @Override public void onConnectionLost() { channelState.reset(); }

    @Override public void onConnectionInterrupted() { channelState.reset(); }

    @Override public void onMediaEngineLoadSuccess() { }

    @Override public void onMediaEngineStartCallSuccess() { }

    @Override
    public void onAudioMixingFinished() { }

    @Override public void onRequestChannelKey() { }
}

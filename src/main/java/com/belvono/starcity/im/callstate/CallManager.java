/*
 * Declares the operations a call session offers, together with shared constants. These cover
 * signaling login and connection, inviting, accepting and ending calls, joining and leaving
 * channels, ringtone control and audio control. The interface holds no behavior, and its reason
 * strings and ring timeout are constants visible to every implementer.
 */
package com.belvono.starcity.im.callstate;

import com.belvono.starcity.im.call2.CallSession;

import java.util.List;

public interface CallManager {

    /**
     * The log tag is CallSession's simple name, not this interface's, so implementers log under
     * that name.
     */
    String TAG = CallSession.class.getSimpleName();

    int RING_TIMEOUT = 10;

    String FAILED_REASON = "failed";

    String REFUSED_REASON = "refused";

    String ENDED_REASON = "ended";

    boolean isOnline();

    boolean isCallingWith(String peerId);

    void setLoggedIn(boolean loggedIn);

    void setCalling(boolean calling);

    void setSpeakerphoneEnabled(boolean enabled);

    void invite(String channel, String peerId);

    void endIncomingCall(String peerId, String channel, int reason);

    void endInvite(String channel, String peerId, boolean removeSelf);

    void acceptInvite(String peerId, String channel);

    void inviteMembers(List<String> members, String channel);

    void queryUserCount(String channel, String peerId);

    void resume();

    void resetAudio();

    void startRingtone();

    void stopRingtone();

    void release();

    void connect();

    void login();

    void endOutgoingCall(String channel);

    void join(String channel);

    void leave(String channel);

    void setJoined(boolean joined);

    void muteMic(boolean muted);

    void useProductionServer(boolean enabled);

    void setConnected(boolean connected);

}

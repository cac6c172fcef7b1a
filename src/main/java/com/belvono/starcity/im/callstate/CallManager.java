package com.belvono.starcity.im.callstate;

import com.belvono.starcity.im.call2.CallSession;

import java.util.List;

public interface CallManager {

    /**
     * Tagged with CallSession's simple name, not this interface's.
     */
    String TAG = CallSession.class.getSimpleName();

    int RING_TIMEOUT = 10;

    String FAILED_REASON = "failed";

    String REFUSED_REASON = "refused";

    String ENDED_REASON = "ended";

    boolean isMuted();

    boolean isCallingWith(String peerId);

    void setSpeaker(boolean enabled);

    void setVideoEnabled(boolean enabled);

    void setRingtoneEnabled(boolean enabled);

    void dial(String channel, String peerId);

    void dialWithType(String channel, String peerId, int type);

    void dialWithVideo(String channel, String peerId, boolean address);

    void finishWithReason(String channel, String reason);

    void inviteMembers(List<String> members, String channel);

    /**
     * Takes the reason first, while finishWithReason takes the channel first.
     */
    void endCall(String reason, String channel);

    void resume();

    void pause();

    void reset();

    void refresh();

    void release();

    void connect();

    void answer();

    void rejectWithReason(String reason);

    void cancelWithReason(String reason);

    void setCallStatus(String peerId);

    void setMicMuted(boolean muted);

    void setHolding(boolean hold);

    void setHeadsetMode(boolean enabled);

    void setHandsFree(boolean enabled);

}

/*
 * Defines the contract for starting, joining and stopping an RTC voice channel, plus the state
 * codes that implementations switch on.
 */
package com.belvono.starcity.im.rtc;

import com.belvono.starcity.ui.live.contract.LiveRoomContract;

public interface ChannelController {

    int STATE_START = 1;
    int STATE_JOIN = 1 << 1;
    /**
     * STATE_KEY_SET is 3, the bitwise OR of STATE_START (1) and STATE_JOIN (2), but
     * implementations compare it by equality as a separate state.
     */
    int STATE_KEY_SET = 3;

    void startCall(String cid, String channel, String key, LiveRoomContract.LivePresenter callback);

    void joinCall(String cid, String channel, LiveRoomContract.LivePresenter callback);

    void setChannelKey(String key);

    void stop();

    void setSpeakerEnabled(boolean enabled);

}

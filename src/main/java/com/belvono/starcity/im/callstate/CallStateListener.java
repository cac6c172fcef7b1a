/*
 * Lists the callbacks a call session uses to tell views about call end, connection, disconnection,
 * logout, failure, refusal, ending and cancellation. It also defines three call-state codes, 0 to
 * 2.
 */
package com.belvono.starcity.im.callstate;

public interface CallStateListener {

    int CALL_STATE_NONE = 0;
    int CALL_STATE_RINGING = 1;
    int CALL_STATE_ACTIVE = 2;

    void onCallEnd();

    void onDeviceLogout();

    void onCallConnected();

    void onCallDisConnected();

    void showCallFailedInfo();

    void showCallRefusedByReason(String reason);

    void showCallEndedInfo(boolean toUser);

    void showCallCanceledInfo(boolean toUser, boolean outGoing);

}

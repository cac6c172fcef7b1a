/*
 * Carries a live id and a mute switch flag; the boolean is stored exactly as passed.
 */
package com.belvono.starcity.model.request;

public class LiveMicStatusRequest {
    private int LiveID;
    private boolean MuteSwitch;

    public LiveMicStatusRequest(int liveID, boolean muteSwitch) {
        LiveID = liveID;
        MuteSwitch = muteSwitch;
    }
}

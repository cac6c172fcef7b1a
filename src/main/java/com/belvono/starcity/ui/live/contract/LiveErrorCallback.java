package com.belvono.starcity.ui.live.contract;

import com.belvono.starcity.model.SpecialError;

/**
 * Passed to attachMicView and detachMicView to receive the results of the room actions taken on
 * one user (mic, mute, follow) and role changes that need the user's controls refreshed.
 */
public interface LiveErrorCallback {

    void onSpecialError(SpecialError specialError);

    void onFollowResult(int resultCode);

    void onMuteStateChanged(boolean muted);

    void onMicInviteSent();

    void onMicStateChanged(boolean onMic);

    // 麦序或场控变化后刷新
    void refreshUserState();
}

/*
 * Callbacks for live-room events: mic applications and self-joins by seat index, background
 * changes, mini live and record layout.
 */
package com.belvono.starcity.ui.live.contract;

public interface LiveEventListener {

    void showJoinMicApply(String userNickName, int micIndex);

    void joinMicrophoneByMySelf(int micIndex);

    void changeBackground(String planetPicture, String planetId, boolean isShow);

    void showMiniLive(boolean showWithDialog);

    void showRecordLayout();

    void showMiniLiveWithDialog();
}

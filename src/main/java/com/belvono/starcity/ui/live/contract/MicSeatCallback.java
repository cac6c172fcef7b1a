package com.belvono.starcity.ui.live.contract;

/**
 * Panels the live room asks its hosting fragment to show or hide.
 */
public interface MicSeatCallback {

    void showQuestionDialog();

    void showUserInfo(int liveId, int userId);

    void hideUserInfo();
}

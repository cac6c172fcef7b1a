package com.belvono.starcity.ui.setting;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

/**
 * Chat-mode counterpart of NotifyModeResultAction, with an int mode. Flag and mode are fixed
 * at creation and passed with the response.
 */
final class ChatModeResultAction implements Action1 {

    private final SettingActivity activity;
    private final boolean flag;
    private final int mode;

    private ChatModeResultAction(SettingActivity settingActivity, boolean flag, int mode) {
        this.activity = settingActivity;
        this.flag = flag;
        this.mode = mode;
    }

    public static Action1 create(SettingActivity settingActivity, boolean flag, int mode) {
        return new ChatModeResultAction(settingActivity, flag, mode);
    }

    @Override
    public void call(Object response) {
        this.activity.onChatModeResult(this.flag, this.mode, (ServerResponse) response);
    }
}

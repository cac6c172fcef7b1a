package com.belvono.starcity.ui.setting;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

/**
 * Chat-mode counterpart of NotifyModeResultAction, with an int mode. toggled and mode are fixed
 * at creation and passed with the response.
 */
final class ChatModeResultAction implements Action1 {

    private final SettingActivity activity;
    private final boolean toggled;
    private final int mode;

    private ChatModeResultAction(SettingActivity settingActivity, boolean toggled, int mode) {
        this.activity = settingActivity;
        this.toggled = toggled;
        this.mode = mode;
    }

    public static Action1 create(SettingActivity settingActivity, boolean toggled, int mode) {
        return new ChatModeResultAction(settingActivity, toggled, mode);
    }

    @Override
    public void call(Object response) {
        this.activity.onChatModeResult(this.toggled, this.mode, (ServerResponse) response);
    }
}

package com.belvono.starcity.ui.setting;

import rx.functions.Action1;

/**
 * Chat-mode error path. Hands the flag captured at creation and the Throwable to onChatModeError.
 */
final class ChatModeErrorAction implements Action1 {

    private final SettingActivity activity;
    private final boolean flag;

    private ChatModeErrorAction(SettingActivity settingActivity, boolean flag) {
        this.activity = settingActivity;
        this.flag = flag;
    }

    public static Action1 create(SettingActivity settingActivity, boolean flag) {
        return new ChatModeErrorAction(settingActivity, flag);
    }

    @Override
    public void call(Object error) {
        this.activity.onChatModeError(this.flag, (Throwable) error);
    }
}

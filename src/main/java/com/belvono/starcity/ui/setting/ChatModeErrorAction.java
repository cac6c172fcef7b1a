package com.belvono.starcity.ui.setting;

import rx.functions.Action1;

/**
 * Chat-mode error path. Hands the toggle state captured at creation and the Throwable to onChatModeError.
 */
final class ChatModeErrorAction implements Action1 {

    private final SettingActivity activity;
    private final boolean toggled;

    private ChatModeErrorAction(SettingActivity settingActivity, boolean toggled) {
        this.activity = settingActivity;
        this.toggled = toggled;
    }

    public static Action1 create(SettingActivity settingActivity, boolean toggled) {
        return new ChatModeErrorAction(settingActivity, toggled);
    }

    @Override
    public void call(Object error) {
        this.activity.onChatModeError(this.toggled, (Throwable) error);
    }
}

package com.belvono.starcity.ui.setting;

import rx.functions.Action1;

/**
 * Notify-mode error path. The toggle state captured at creation goes to onNotifyModeError with the
 * Throwable.
 */
final class NotifyModeErrorAction implements Action1 {


    private final SettingActivity activity;
    private final boolean toggled;

    private NotifyModeErrorAction(SettingActivity settingActivity, boolean toggled) {
        this.activity = settingActivity;
        this.toggled = toggled;
    }

    public static Action1 create(SettingActivity settingActivity, boolean toggled) {
        return new NotifyModeErrorAction(settingActivity, toggled);
    }

    @Override
    public void call(Object error) {
        this.activity.onNotifyModeError(this.toggled, (Throwable) error);
    }
}

package com.belvono.starcity.ui.setting;

import rx.functions.Action1;

/**
 * Notify-mode error path. The flag captured at creation goes to onNotifyModeError along with the
 * Throwable.
 */
final class NotifyModeErrorAction implements Action1 {


    private final SettingActivity activity;
    private final boolean flag;

    private NotifyModeErrorAction(SettingActivity settingActivity, boolean flag) {
        this.activity = settingActivity;
        this.flag = flag;
    }

    public static Action1 create(SettingActivity settingActivity, boolean flag) {
        return new NotifyModeErrorAction(settingActivity, flag);
    }

    @Override
    public void call(Object error) {
        this.activity.onNotifyModeError(this.flag, (Throwable) error);
    }
}

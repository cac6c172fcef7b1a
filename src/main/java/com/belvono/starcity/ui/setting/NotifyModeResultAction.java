package com.belvono.starcity.ui.setting;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

/**
 * Flag and mode are captured at creation, so onNotifyModeResult receives those values, not
 * whatever the activity holds when the response arrives.
 */
final class NotifyModeResultAction implements Action1 {

    private final SettingActivity activity;
    private final boolean flag;
    private final boolean mode;

    private NotifyModeResultAction(SettingActivity settingActivity, boolean flag, boolean mode) {
        this.activity = settingActivity;
        this.flag = flag;
        this.mode = mode;
    }

    public static Action1 create(SettingActivity settingActivity, boolean flag, boolean mode) {
        return new NotifyModeResultAction(settingActivity, flag, mode);
    }

    @Override
    public void call(Object response) {
        this.activity.onNotifyModeResult(this.flag, this.mode, (ServerResponse) response);
    }
}

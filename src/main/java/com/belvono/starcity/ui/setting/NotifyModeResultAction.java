package com.belvono.starcity.ui.setting;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

/**
 * hide and toggled are captured at creation, so onNotifyModeResult receives those values, not
 * whatever the activity holds when the response arrives.
 */
final class NotifyModeResultAction implements Action1 {

    private final SettingActivity activity;
    private final boolean hide;
    private final boolean toggled;

    private NotifyModeResultAction(SettingActivity settingActivity, boolean hide, boolean toggled) {
        this.activity = settingActivity;
        this.hide = hide;
        this.toggled = toggled;
    }

    public static Action1 create(SettingActivity settingActivity, boolean hide, boolean toggled) {
        return new NotifyModeResultAction(settingActivity, hide, toggled);
    }

    @Override
    public void call(Object response) {
        this.activity.onNotifyModeResult(this.hide, this.toggled, (ServerResponse) response);
    }
}

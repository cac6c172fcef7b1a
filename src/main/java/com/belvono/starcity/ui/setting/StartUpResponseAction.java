/*
 * Result callback for the update check. The emitted value is cast to StartUpResponse and passed to
 * onCheckUpdateResult on the settings activity captured by create; a null emission arrives there
 * as null.
 */
package com.belvono.starcity.ui.setting;

import com.belvono.starcity.model.response.StartUpResponse;

import rx.functions.Action1;

final class StartUpResponseAction implements Action1 {

    private final SettingActivity activity;

    private StartUpResponseAction(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public static Action1 create(SettingActivity settingActivity) {
        return new StartUpResponseAction(settingActivity);
    }

    @Override
    public void call(Object response) {
        this.activity.onCheckUpdateResult((StartUpResponse) response);
    }
}

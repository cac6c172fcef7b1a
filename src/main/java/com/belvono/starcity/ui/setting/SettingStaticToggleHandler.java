/*
 * Toggle listener that forwards the new on/off state to updateNotifyMode on the settings activity.
 * SettingToggleHandler, by contrast, calls updateChatMode, so this class is the one that drives
 * the notify-mode setting.
 */
package com.belvono.starcity.ui.setting;

import com.belvono.starcity.ui.view.ToggleButton;

final class SettingStaticToggleHandler implements ToggleButton.OnToggleListener {

    private final SettingActivity activity;

    private SettingStaticToggleHandler(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public static ToggleButton.OnToggleListener create(SettingActivity settingActivity) {
        return new SettingStaticToggleHandler(settingActivity);
    }

    @Override
    public void onToggle(boolean on) {
        this.activity.updateNotifyMode(on);
    }
}

/*
 * Toggle listener that passes each on/off change straight to updateChatMode on the settings
 * activity. Nothing here filters or debounces, so every toggle event reaches the activity.
 */
package com.belvono.starcity.ui.setting;

import com.belvono.starcity.ui.view.ToggleButton;

final class SettingToggleHandler implements ToggleButton.OnToggleListener {

    private final SettingActivity activity;

    private SettingToggleHandler(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public static ToggleButton.OnToggleListener create(SettingActivity settingActivity) {
        return new SettingToggleHandler(settingActivity);
    }

    @Override
    public void onToggle(boolean on) {
        this.activity.updateChatMode(on);
    }
}

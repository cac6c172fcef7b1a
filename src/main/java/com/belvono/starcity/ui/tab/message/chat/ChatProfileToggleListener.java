/*
 * Connects a ToggleButton's toggle notification to ChatProfileActivity.onBlockToggled, passing on
 * the boolean the button reports.
 */
package com.belvono.starcity.ui.tab.message.chat;

import com.belvono.starcity.ui.view.ToggleButton;

final class ChatProfileToggleListener implements ToggleButton.OnToggleListener {

    private final ChatProfileActivity activity;

    private ChatProfileToggleListener(final ChatProfileActivity activity) {
        this.activity = activity;
    }

    public static ToggleButton.OnToggleListener create(final ChatProfileActivity activity) {
        return new ChatProfileToggleListener(activity);
    }

    private static ToggleButton.OnToggleListener createInternal(final ChatProfileActivity activity) {
        return new ChatProfileToggleListener(activity);
    }

    @Override
    public void onToggle(boolean success) {
        // The flag is forwarded unchanged. This listener keeps no record of earlier toggles, so
        // every notification reaches the activity.
        activity.onBlockToggled(success);
    }

}

/*
 * Forwards every time change from a TimePicker to EditBirthTimeActivity.onTimeChanged with the
 * same view, hour and minute. The private constructor means create is the only way to get one, and
 * each call returns a new listener bound to the given activity.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.widget.TimePicker;

final class BirthTimeChangedListener implements TimePicker.OnTimeChangedListener {
    private final EditBirthTimeActivity activity;

    private BirthTimeChangedListener(EditBirthTimeActivity activity) {
        this.activity = activity;
    }

    public static TimePicker.OnTimeChangedListener create(EditBirthTimeActivity activity) {
        return new BirthTimeChangedListener(activity);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        activity.onTimeChanged(view, hourOfDay, minute);
    }
}

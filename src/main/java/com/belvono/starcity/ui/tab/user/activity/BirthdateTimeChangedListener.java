/*
 * Forwards each time change from a TimePicker to the birthdate activity's onTimeChanged, with the
 * picker, hour and minute unchanged.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.widget.TimePicker;

final class BirthdateTimeChangedListener implements TimePicker.OnTimeChangedListener {
  private final EditBirthdateActivity activity;

  private BirthdateTimeChangedListener(EditBirthdateActivity activity) {
    this.activity = activity;
  }

  /**
   * The listener keeps a strong reference to the activity for as long as the picker holds it.
   */
  public static TimePicker.OnTimeChangedListener create(EditBirthdateActivity activity) {
    return new BirthdateTimeChangedListener(activity);
  }

  @Override
  public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
    activity.onTimeChanged(timePicker, hourOfDay, minute);
  }
}

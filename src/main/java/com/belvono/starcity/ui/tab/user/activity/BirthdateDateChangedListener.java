/*
 * Forwards each date change from a DatePicker to the birthdate activity's onDateChanged, passing
 * the picker and the three date values through unchanged.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.widget.DatePicker;

final class BirthdateDateChangedListener implements DatePicker.OnDateChangedListener {
  private final EditBirthdateActivity activity;

  private BirthdateDateChangedListener(EditBirthdateActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns the framework interface type, so callers never name this class.
   */
  public static DatePicker.OnDateChangedListener create(EditBirthdateActivity activity) {
    return new BirthdateDateChangedListener(activity);
  }

  @Override
  public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
    activity.onDateChanged(datePicker, year, monthOfYear, dayOfMonth);
  }
}

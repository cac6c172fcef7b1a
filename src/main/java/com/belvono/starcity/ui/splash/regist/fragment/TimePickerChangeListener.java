/*
 * Passes every time change a TimePicker reports straight to TimePickerFragment.onTimeChanged, with
 * the same picker, hour of day and minute; one is obtained through create.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import android.widget.TimePicker;

final class TimePickerChangeListener implements TimePicker.OnTimeChangedListener {
  private final TimePickerFragment fragment;

  private TimePickerChangeListener(TimePickerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
    fragment.onTimeChanged(picker, hourOfDay, minute);
  }

  public static TimePicker.OnTimeChangedListener create(TimePickerFragment fragment) {
    return new TimePickerChangeListener(fragment);
  }
}

/*
 * Connects EditBirthdateActivity's date picker, lunar date text and time picker to views found
 * under a root view. No click listeners are involved, and unbind clears the fields once.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class EditBirthdateActivity_ViewBinding implements Unbinder {
  private EditBirthdateActivity target;

  @UiThread
  public EditBirthdateActivity_ViewBinding(EditBirthdateActivity target) {
    // Uses the activity window's decor view as the root when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditBirthdateActivity_ViewBinding(EditBirthdateActivity target, View source) {
    this.target = target;

    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.birth_date_picker, "field 'mDatePicker'", DatePicker.class);
    target.mLunarDate = Utils.findRequiredViewAsType(source, R.id.text_lunar_date, "field 'mLunarDate'", TextView.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditBirthdateActivity target = this.target;
    // Calling unbind a second time throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDatePicker = null;
    target.mLunarDate = null;
    target.mTimePicker = null;
  }
}

/*
 * Connects EditBirthTimeActivity's layouts, time picker and two buttons to views found under a
 * root view. It routes clicks on both buttons to the activity's single onClick. unbind clears
 * every field and listener once.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class EditBirthTimeActivity_ViewBinding implements Unbinder {
  private EditBirthTimeActivity target;

  /**
   * These click-target views are kept only so that unbind can detach their listeners.
   */
  private View confirmView;

  private View notSureView;

  @UiThread
  public EditBirthTimeActivity_ViewBinding(EditBirthTimeActivity target) {
    // When only the activity is given, its window's decor view is used as the root for all the
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditBirthTimeActivity_ViewBinding(final EditBirthTimeActivity target, View source) {
    this.target = target;

    View view;
    target.mConfirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'mConfirmLayout'", FrameLayout.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", TextView.class);
    confirmView = view;
    // Both buttons call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view variable is reused, while notSureView keeps this second button for unbind.
    view = Utils.findRequiredView(source, R.id.btn_not_sure, "field 'mBtnNotSure' and method 'onClick'");
    target.mBtnNotSure = Utils.castView(view, R.id.btn_not_sure, "field 'mBtnNotSure'", TextView.class);
    notSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The picker layout gets only a field and no listener; showPicker toggles its visibility.
    target.mPickerLayout = Utils.findRequiredViewAsType(source, R.id.picker_layout, "field 'mPickerLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditBirthTimeActivity target = this.target;
    // A second call throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmLayout = null;
    target.mTimePicker = null;
    target.mBtnConfirm = null;
    target.mBtnNotSure = null;
    target.mPickerLayout = null;

    // Listeners are removed after the fields are cleared, using the views stored during binding.
    confirmView.setOnClickListener(null);
    confirmView = null;
    notSureView.setOnClickListener(null);
    notSureView = null;
  }
}

/*
 * Binds TimePickerFragment's view fields to views found by id and sends clicks on the two buttons
 * to the fragment's onClick. The constructor does all lookups and attaches the listeners. unbind
 * reverses this by nulling the fields and detaching the listeners, and it may run only once. A
 * required view missing from the layout fails in the constructor, with a message naming the field.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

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

public class TimePickerFragment_ViewBinding implements Unbinder {
  private TimePickerFragment target;

  /**
   * The button views are kept so unbind can remove their listeners after the target fields are
   * cleared.
   */
  private View btnConfirmView;

  private View btnNotSureView;

  @UiThread
  public TimePickerFragment_ViewBinding(TimePickerFragment target, View source) {
    this.target = target;

    View view;
    target.mConfirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'mConfirmLayout'", FrameLayout.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
    // One lookup serves both the field and the click listener, which is why the message names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", TextView.class);
    btnConfirmView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_not_sure, "field 'mBtnNotSure' and method 'onClick'");
    target.mBtnNotSure = Utils.castView(view, R.id.btn_not_sure, "field 'mBtnNotSure'", TextView.class);
    btnNotSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mPickerLayout = Utils.findRequiredViewAsType(source, R.id.picker_layout, "field 'mPickerLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimePickerFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmLayout = null;
    target.mTimePicker = null;
    target.mBtnConfirm = null;
    target.mBtnNotSure = null;
    target.mPickerLayout = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the click
    // callbacks.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnNotSureView.setOnClickListener(null);
    btnNotSureView = null;
  }
}

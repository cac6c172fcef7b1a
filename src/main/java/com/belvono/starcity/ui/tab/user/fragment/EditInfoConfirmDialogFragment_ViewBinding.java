/*
 * Connects the annotated fields and the click handler of EditInfoConfirmDialogFragment to the
 * inflated layout, and undoes that connection on unbind. The constructor looks up each TextView by
 * id and assigns it to the fragment, then routes both buttons to the fragment's onClick. unbind
 * reverses these steps and may run only once for each binding.
 */
package com.belvono.starcity.ui.tab.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class EditInfoConfirmDialogFragment_ViewBinding implements Unbinder {
  private EditInfoConfirmDialogFragment target;

  /**
   * The buttons are kept so unbind can remove their click listeners; the TextViews need no such
   * reference.
   */
  private View cancelButton;

  private View confirmButton;

  @UiThread
  public EditInfoConfirmDialogFragment_ViewBinding(final EditInfoConfirmDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, with the field name in the message, if the id is
    // missing from the layout or the view is not a TextView.
    target.birthDateTitle = Utils.findRequiredViewAsType(source, R.id.birth_date_title, "field 'birthDateTitle'", TextView.class);
    target.birthCityTitle = Utils.findRequiredViewAsType(source, R.id.birth_city_title, "field 'birthCityTitle'", TextView.class);
    target.liveCityTitle = Utils.findRequiredViewAsType(source, R.id.live_city_title, "field 'liveCityTitle'", TextView.class);
    target.birthDate = Utils.findRequiredViewAsType(source, R.id.birth_date, "field 'birthDate'", TextView.class);
    target.birthCity = Utils.findRequiredViewAsType(source, R.id.birth_city, "field 'birthCity'", TextView.class);
    target.liveCity = Utils.findRequiredViewAsType(source, R.id.live_city, "field 'liveCity'", TextView.class);
    target.birthTimeTitle = Utils.findRequiredViewAsType(source, R.id.birth_time_title, "field 'birthTimeTitle'", TextView.class);
    target.birthTime = Utils.findRequiredViewAsType(source, R.id.birth_time, "field 'birthTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelButton = view;
    // DebouncingOnClickListener lets one click through and drops any click that arrives before its
    // re-enable step has run on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoConfirmDialogFragment target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthDateTitle = null;
    target.birthCityTitle = null;
    target.liveCityTitle = null;
    target.birthDate = null;
    target.birthCity = null;
    target.liveCity = null;
    target.birthTimeTitle = null;
    target.birthTime = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}

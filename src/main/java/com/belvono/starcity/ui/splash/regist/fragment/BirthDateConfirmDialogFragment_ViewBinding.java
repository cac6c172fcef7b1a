/*
 * Binds BirthDateConfirmDialogFragment's three display TextViews (birth date, birth city, gender)
 * to fields. It routes debounced clicks from both its cancel and confirm buttons into one
 * onClick(View). The buttons are held here only for unbind, which clears the fields, detaches both
 * listeners, and throws if repeated.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class BirthDateConfirmDialogFragment_ViewBinding implements Unbinder {
  private BirthDateConfirmDialogFragment target;

  private View cancelButtonView;

  private View confirmButtonView;

  @UiThread
  public BirthDateConfirmDialogFragment_ViewBinding(final BirthDateConfirmDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.birthDate = Utils.findRequiredViewAsType(source, R.id.birth_date, "field 'birthDate'", TextView.class);
    target.birthCity = Utils.findRequiredViewAsType(source, R.id.birth_city, "field 'birthCity'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    // Cancel and confirm reach the same method, and the passed view is what distinguishes them.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // BasicInfoDialogFragment also uses R.id.btn_confirm. The lookup is scoped to this source
    // view, so the two layouts do not clash.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthDateConfirmDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthDate = null;
    target.birthCity = null;
    target.gender = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}

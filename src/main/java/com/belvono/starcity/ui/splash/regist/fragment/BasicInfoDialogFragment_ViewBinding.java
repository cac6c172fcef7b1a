/*
 * Hooks the confirm button in BasicInfoDialogFragment's layout to the fragment's no-argument
 * onClick through a debouncing listener, and detaches it again on unbind. No view is stored in the
 * fragment itself.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class BasicInfoDialogFragment_ViewBinding implements Unbinder {
  private BasicInfoDialogFragment target;

  private View confirmButtonView;

  @UiThread
  public BasicInfoDialogFragment_ViewBinding(final BasicInfoDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is dropped because the fragment's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // After a first unbind the field is null, so a repeat call throws before touching the cleared
    // button reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}

/*
 * Binds the single tip TextView of RetrogradeTipDialogFragment from the inflated layout and clears
 * it again in unbind, which throws if the binding was already released.
 */
package com.belvono.starcity.ui.tab.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class RetrogradeTipDialogFragment_ViewBinding implements Unbinder {
  private RetrogradeTipDialogFragment target;

  @UiThread
  public RetrogradeTipDialogFragment_ViewBinding(RetrogradeTipDialogFragment target, View source) {
    this.target = target;

    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrogradeTipDialogFragment target = this.target;
    // A null target shows that unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTip = null;
  }
}

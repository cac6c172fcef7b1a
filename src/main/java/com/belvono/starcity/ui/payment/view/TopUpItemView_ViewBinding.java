/*
 * Binds TopUpItemView's two text fields by id and clears them on unbind. The one-argument
 * constructor passes the view itself as the lookup source, so the ids must sit inside the view's
 * own inflated layout.
 */
package com.belvono.starcity.ui.payment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class TopUpItemView_ViewBinding implements Unbinder {
  private TopUpItemView target;

  @UiThread
  public TopUpItemView_ViewBinding(TopUpItemView target) {
    this(target, target);
  }

  @UiThread
  public TopUpItemView_ViewBinding(TopUpItemView target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with an error that names the field.
    target.topUpCount = Utils.findRequiredViewAsType(source, R.id.top_up_count, "field 'topUpCount'", TextView.class);
    target.topUpCost = Utils.findRequiredViewAsType(source, R.id.top_up_cost, "field 'topUpCost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopUpItemView target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topUpCount = null;
    target.topUpCost = null;
  }
}

/*
 * Fills ExternalWebActivity's webViewContainer from the view with id external_activity, using the
 * window's decor view as root unless a source view is given. unbind clears that field and detaches
 * the target, so a second unbind throws.
 */
package com.belvono.starcity.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class ExternalWebActivity_ViewBinding implements Unbinder {
  private ExternalWebActivity target;

  @UiThread
  public ExternalWebActivity_ViewBinding(ExternalWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExternalWebActivity_ViewBinding(ExternalWebActivity target, View source) {
    this.target = target;

    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.external_activity, "field 'webViewContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExternalWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewContainer = null;
  }
}

/*
 * Assigns CaptureLoadingView's three ButterKnife-annotated view fields by ID lookup and clears
 * them again on unbind.
 */
package com.belvono.starcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class CaptureLoadingView_ViewBinding implements Unbinder {
  private CaptureLoadingView target;

  @UiThread
  public CaptureLoadingView_ViewBinding(CaptureLoadingView target) {
    // Uses the view itself as the root to search for child views.
    this(target, target);
  }

  @UiThread
  public CaptureLoadingView_ViewBinding(CaptureLoadingView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the ID is missing or the view
    // has the wrong type.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ImageView.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'mLoadingText'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureLoadingView target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mLoadingText = null;
    target.mLoadingView = null;
  }
}

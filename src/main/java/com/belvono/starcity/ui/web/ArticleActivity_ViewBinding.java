/*
 * Binds ArticleActivity's web view container and capture-loading view by looking them up in a root
 * view, and clears both fields again in unbind. The single-argument constructor uses the window's
 * decor view as that root.
 */
package com.belvono.starcity.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.view.CaptureLoadingView;

public class ArticleActivity_ViewBinding implements Unbinder {
  private ArticleActivity target;

  @UiThread
  public ArticleActivity_ViewBinding(ArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleActivity_ViewBinding(ArticleActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here, and the quoted field name is used in
    // that error.
    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.activity_article, "field 'webViewContainer'", ViewGroup.class);
    target.captureLoading = Utils.findRequiredViewAsType(source, R.id.capture_loading, "field 'captureLoading'", CaptureLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleActivity target = this.target;
    // Only the first unbind succeeds, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewContainer = null;
    target.captureLoading = null;
  }
}

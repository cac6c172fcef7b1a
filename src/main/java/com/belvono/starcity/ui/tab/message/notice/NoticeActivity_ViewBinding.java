/*
 * Connects NoticeActivity's two annotated view fields to the views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view; the two-argument one looks
 * up both views by id and fails if either is missing or of the wrong type. unbind nulls the fields
 * and works only once per binding.
 */
package com.belvono.starcity.ui.tab.message.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.view.BlankOrErrorView;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBlankOrErrorLayout = Utils.findRequiredViewAsType(source, R.id.blank_error_layout, "field 'mBlankOrErrorLayout'", BlankOrErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's hold on these views after unbinding.
    target.mRecyclerView = null;
    target.mBlankOrErrorLayout = null;
  }
}

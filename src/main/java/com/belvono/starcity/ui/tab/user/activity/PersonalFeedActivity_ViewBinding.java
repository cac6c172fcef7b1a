/*
 * Finds the four views PersonalFeedActivity needs under a root view and writes them into the
 * activity's fields; unbind sets those fields back to null. With no root given, the window's decor
 * view is used, so the content view must be set first. No click listeners are attached here. A
 * second unbind throws IllegalStateException.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.view.BlankOrErrorView;

public class PersonalFeedActivity_ViewBinding implements Unbinder {
  private PersonalFeedActivity target;

  @UiThread
  public PersonalFeedActivity_ViewBinding(PersonalFeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalFeedActivity_ViewBinding(PersonalFeedActivity target, View source) {
    this.target = target;

    // If an id is missing from the layout, or points to a view of another type, construction fails
    // with an error that names the field.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.moment_list, "field 'mRecycler'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mBlankOrErrorLayout = Utils.findRequiredViewAsType(source, R.id.blank_error_layout, "field 'mBlankOrErrorLayout'", BlankOrErrorView.class);
    target.mEmptyFrame = Utils.findRequiredViewAsType(source, R.id.empty_frame, "field 'mEmptyFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSwipeRefresh = null;
    target.mBlankOrErrorLayout = null;
    target.mEmptyFrame = null;
  }
}

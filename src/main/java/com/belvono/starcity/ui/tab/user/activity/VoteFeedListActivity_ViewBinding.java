/*
 * Finds the list and the blank/error view of VoteFeedListActivity under a root view and writes
 * them into the activity's fields. With no root given, the window's decor view is used. unbind
 * sets both fields back to null, and a second unbind throws IllegalStateException.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.view.BlankOrErrorView;

public class VoteFeedListActivity_ViewBinding implements Unbinder {
  private VoteFeedListActivity target;

  @UiThread
  public VoteFeedListActivity_ViewBinding(VoteFeedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteFeedListActivity_ViewBinding(VoteFeedListActivity target, View source) {
    this.target = target;

    target.mMomentList = Utils.findRequiredViewAsType(source, R.id.moment_list, "field 'mMomentList'", RecyclerView.class);
    target.mBlankErrorLayout = Utils.findRequiredViewAsType(source, R.id.blank_error_layout, "field 'mBlankErrorLayout'", BlankOrErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteFeedListActivity target = this.target;
    // Clearing target before the fields is what makes a repeated unbind fail here, before it
    // reaches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMomentList = null;
    target.mBlankErrorLayout = null;
  }
}

/*
 * Assigns VoteMomentListActivity's tab layout and pager fields from views looked up by id, either
 * in the window's decor view or in a given root; unbind clears them. findRequiredViewAsType checks
 * that each view exists and has the stated type.
 */
package com.belvono.starcity.ui.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.view.DetailTabLayout;

public class VoteMomentListActivity_ViewBinding implements Unbinder {
  private VoteMomentListActivity target;

  @UiThread
  public VoteMomentListActivity_ViewBinding(VoteMomentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteMomentListActivity_ViewBinding(VoteMomentListActivity target, View source) {
    this.target = target;

    target.mMomentTab = Utils.findRequiredViewAsType(source, R.id.moment_tab, "field 'mMomentTab'", DetailTabLayout.class);
    target.mContentPager = Utils.findRequiredViewAsType(source, R.id.content_pager, "field 'mContentPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteMomentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail with IllegalStateException.
    this.target = null;

    target.mMomentTab = null;
    target.mContentPager = null;
  }
}

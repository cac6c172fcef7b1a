/*
 * Binds TabExploreActivity's annotated fields to views in its layout and routes clicks on the
 * notice banner, the right-hand explore button and the back button to its onClick. Every view is
 * required: a missing id or a view of the wrong type fails in the constructor. unbind may run
 * once; it nulls the fields and removes the three click listeners, whose views are kept in this
 * object for that purpose.
 */
package com.belvono.starcity.ui.tab.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class TabExploreActivity_ViewBinding implements Unbinder {
  private TabExploreActivity target;

  private View viewBtnNotice;

  private View viewBtnExploreRight;

  private View viewBtnBack;

  @UiThread
  public TabExploreActivity_ViewBinding(TabExploreActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabExploreActivity_ViewBinding(final TabExploreActivity target, View source) {
    this.target = target;

    View view;
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mNoticeUserAvatar = Utils.findRequiredViewAsType(source, R.id.notice_user_avatar, "field 'mNoticeUserAvatar'", SimpleDraweeView.class);
    target.mNoticeNumView = Utils.findRequiredViewAsType(source, R.id.notice_num, "field 'mNoticeNumView'", TextView.class);
    // The notice banner is found once and serves both as the mBtnNotice field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_notice, "field 'mBtnNotice' and method 'onClick'");
    target.mBtnNotice = Utils.castView(view, R.id.btn_notice, "field 'mBtnNotice'", LinearLayout.class);
    viewBtnNotice = view;
    // The debouncing listener ignores clicks that arrive before its posted reset runs, so
    // near-simultaneous taps start the notice screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with only a click handler are not stored on the target, just here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_explore_right, "method 'onClick'");
    viewBtnExploreRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabExploreActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws rather than
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mPager = null;
    target.mNoticeUserAvatar = null;
    target.mNoticeNumView = null;
    target.mBtnNotice = null;

    // Removing the listeners means the buttons no longer hold a reference to the activity.
    viewBtnNotice.setOnClickListener(null);
    viewBtnNotice = null;
    viewBtnExploreRight.setOnClickListener(null);
    viewBtnExploreRight = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}

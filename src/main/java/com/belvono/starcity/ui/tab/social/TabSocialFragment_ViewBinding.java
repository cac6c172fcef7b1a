/*
 * Connects TabSocialFragment's tab strip, pager and filter button fields to views found under the
 * given root. It routes filter button clicks to the fragment's onClick. unbind clears these
 * references once and detaches the click listener.
 */
package com.belvono.starcity.ui.tab.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.belvono.starcity.R;

public class TabSocialFragment_ViewBinding implements Unbinder {
  private TabSocialFragment target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View socialRightView;

  @UiThread
  public TabSocialFragment_ViewBinding(final TabSocialFragment target, View source) {
    this.target = target;

    View view;
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    // One lookup serves both the field assignment and the click registration.
    view = Utils.findRequiredView(source, R.id.btn_social_right, "field 'mSocialRight' and method 'onClick'");
    target.mSocialRight = Utils.castView(view, R.id.btn_social_right, "field 'mSocialRight'", ImageView.class);
    socialRightView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, then
    // forwards the click to onClick, which switches on the view id.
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
    TabSocialFragment target = this.target;
    // A second unbind throws here, which is why TabSocialFragment nulls its unbinder after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mViewPager = null;
    target.mSocialRight = null;

    socialRightView.setOnClickListener(null);
    socialRightView = null;
  }
}

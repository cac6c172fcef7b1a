/*
 * Each tab view is looked up once and serves both as the field value and as the click source.
 * unbind reverses this and can run only once; a second call throws IllegalStateException.
 */
package com.belvono.starcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

/**
 * Binds the hot and recent tabs and routes both clicks to onClick(View).
 */
public class DetailTabLayout_ViewBinding implements Unbinder {
  private DetailTabLayout target;

  private View hotView;

  private View recentView;

  @UiThread
  public DetailTabLayout_ViewBinding(final DetailTabLayout target, View source) {
    this.target = target;

    // Both tabs share this one listener instance, and it passes the tapped view on to the layout's
    // onClick.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    hotView = Utils.findRequiredView(source, R.id.tab_hot, "field 'tabHot' and method 'onClick'");
    // castView checks that the view already found is a TextView rather than searching for the id a
    // second time.
    target.tabHot = Utils.castView(hotView, R.id.tab_hot, "field 'tabHot'", TextView.class);
    hotView.setOnClickListener(click);
    recentView = Utils.findRequiredView(source, R.id.tab_recent, "field 'tabRecent' and method 'onClick'");
    target.tabRecent = Utils.castView(recentView, R.id.tab_recent, "field 'tabRecent'", TextView.class);
    recentView.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailTabLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHot = null;
    target.tabRecent = null;

    // Removing the shared listener from both views drops their reference to the layout through it.
    hotView.setOnClickListener(null);
    hotView = null;
    recentView.setOnClickListener(null);
    recentView = null;
  }
}

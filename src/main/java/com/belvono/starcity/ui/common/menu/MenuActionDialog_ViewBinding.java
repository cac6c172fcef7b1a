package com.belvono.starcity.ui.common.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

/**
 * Binds the menu's delete and report rows and routes both clicks to onClick(View).
 */
public class MenuActionDialog_ViewBinding implements Unbinder {
  private MenuActionDialog target;

  private View deleteView;

  private View reportView;

  @UiThread
  public MenuActionDialog_ViewBinding(final MenuActionDialog target, View source) {
    this.target = target;

    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    deleteView = Utils.findRequiredView(source, R.id.menu_delete, "field 'mMenuDelete' and method 'onClick'");
    target.mMenuDelete = Utils.castView(deleteView, R.id.menu_delete, "field 'mMenuDelete'", FrameLayout.class);
    deleteView.setOnClickListener(click);
    reportView = Utils.findRequiredView(source, R.id.menu_report, "field 'mMenuReport' and method 'onClick'");
    target.mMenuReport = Utils.castView(reportView, R.id.menu_report, "field 'mMenuReport'", FrameLayout.class);
    reportView.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuActionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuDelete = null;
    target.mMenuReport = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}

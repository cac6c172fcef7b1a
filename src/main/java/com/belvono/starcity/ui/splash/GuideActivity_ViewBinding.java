/*
 * Wires the five buttons of GuideActivity's layout to its onClick method, and can undo that
 * wiring. The constructor looks up each view by id in the given root, keeps a reference to it, and
 * sets a debouncing listener that forwards the clicked view. unbind clears the target, detaches
 * every listener and drops the references.
 */
package com.belvono.starcity.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View registButton;
  private View loginButton;
  private View wechatLoginButton;
  private View weiboLoginButton;
  private View qqLoginButton;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Without an explicit root the window's decor view is searched, so the content view must
    // already be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the text names what needed the view in that
    // error. DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
    view = Utils.findRequiredView(source, R.id.btn_regist, "method 'onClick'");
    registButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_wechat, "method 'onClick'");
    wechatLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_weibo, "method 'onClick'");
    weiboLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_qq, "method 'onClick'");
    qqLoginButton = view;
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
    // A second unbind fails at once instead of quietly succeeding; target is cleared before the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    registButton.setOnClickListener(null);
    registButton = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
    wechatLoginButton.setOnClickListener(null);
    wechatLoginButton = null;
    weiboLoginButton.setOnClickListener(null);
    weiboLoginButton = null;
    qqLoginButton.setOnClickListener(null);
    qqLoginButton = null;
  }
}

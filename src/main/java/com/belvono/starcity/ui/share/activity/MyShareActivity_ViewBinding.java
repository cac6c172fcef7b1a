package com.belvono.starcity.ui.share.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

/**
 * Binds the MyShareActivity views and sends the clicks of the share buttons, the blank area and
 * cancel to target.onClick. unbind undoes all of it.
 */
public class MyShareActivity_ViewBinding implements Unbinder {
  private static final int[] CLICK_IDS = {R.id.btn_wechat, R.id.btn_wechat_circle, R.id.btn_weibo,
      R.id.btn_qq, R.id.btn_qq_zone, R.id.btn_cancel, R.id.share_blank_area, R.id.btn_starcity};

  private MyShareActivity target;

  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public MyShareActivity_ViewBinding(MyShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShareActivity_ViewBinding(final MyShareActivity target, View source) {
    this.target = target;

    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.starcityLayout = Utils.findRequiredView(source, R.id.btn_starcity, "field 'starcityLayout' and method 'onClick'");
    target.weiboLayout = Utils.findRequiredView(source, R.id.btn_weibo, "field 'weiboLayout' and method 'onClick'");
    target.transitOption = Utils.findRequiredViewAsType(source, R.id.home_transit_option, "field 'transitOption'", CheckBox.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomLayout = null;
    target.starcityLayout = null;
    target.weiboLayout = null;
    target.transitOption = null;

    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}

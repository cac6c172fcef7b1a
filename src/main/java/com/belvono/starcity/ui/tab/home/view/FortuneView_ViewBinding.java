/*
 * Assigns the five widgets of a FortuneView (name text, love and wealth rating bars, Bezier chart,
 * key-point group) from views found by id under a source view, and nulls those fields again on
 * unbind. The target keeps these references until unbind runs. Unbind may run only once, because a
 * second call throws.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.view.BezierChartView;
import com.belvono.starcity.ui.view.KeyPointGroup;

public class FortuneView_ViewBinding implements Unbinder {
  private FortuneView target;

  @UiThread
  public FortuneView_ViewBinding(FortuneView target) {
    // With the target as its own source, the ids are looked up inside the FortuneView's own
    // inflated children.
    this(target, target);
  }

  @UiThread
  public FortuneView_ViewBinding(FortuneView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // field name appears in that error message.
    target.fortuneName = Utils.findRequiredViewAsType(source, R.id.fortune_name, "field 'fortuneName'", TextView.class);
    target.loveFortuneValue = Utils.findRequiredViewAsType(source, R.id.love_fortune_value, "field 'loveFortuneValue'", RatingBar.class);
    target.wealthFortuneValue = Utils.findRequiredViewAsType(source, R.id.wealth_fortune_value, "field 'wealthFortuneValue'", RatingBar.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.bezierChart, "field 'chart'", BezierChartView.class);
    target.keyGroup = Utils.findRequiredViewAsType(source, R.id.keyGroup, "field 'keyGroup'", KeyPointGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FortuneView target = this.target;
    // The target is cleared just below, so a repeated unbind finds null here and fails instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fortuneName = null;
    target.loveFortuneValue = null;
    target.wealthFortuneValue = null;
    target.chart = null;
    target.keyGroup = null;
  }
}

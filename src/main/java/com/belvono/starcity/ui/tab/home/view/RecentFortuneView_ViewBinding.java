/*
 * Assigns the fortune chart, the hint text and the hint container of a RecentFortuneView from
 * views found by id, and nulls them on unbind. A second unbind throws.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class RecentFortuneView_ViewBinding implements Unbinder {
  private RecentFortuneView target;

  @UiThread
  public RecentFortuneView_ViewBinding(RecentFortuneView target) {
    // The view is its own source, so the ids are searched among its own inflated children.
    this(target, target);
  }

  @UiThread
  public RecentFortuneView_ViewBinding(RecentFortuneView target, View source) {
    this.target = target;

    // The fortune_view id must resolve to a FortuneView, or the lookup throws with the quoted
    // field name.
    target.fortuneView = Utils.findRequiredViewAsType(source, R.id.fortune_view, "field 'fortuneView'", FortuneView.class);
    target.fortuneText = Utils.findRequiredViewAsType(source, R.id.fortune_text, "field 'fortuneText'", TextView.class);
    target.fortuneDescLayout = Utils.findRequiredViewAsType(source, R.id.fortune_desc_layout, "field 'fortuneDescLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentFortuneView target = this.target;
    // The first unbind clears the target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fortuneView = null;
    target.fortuneText = null;
    target.fortuneDescLayout = null;
  }
}

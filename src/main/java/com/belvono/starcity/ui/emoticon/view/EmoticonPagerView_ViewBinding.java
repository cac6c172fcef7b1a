/*
 * Fills EmoticonPagerView's container and indicator fields from the view tree, failing if either
 * id is missing or has the wrong type, and nulls them again on unbind; it attaches no listeners.
 */
package com.belvono.starcity.ui.emoticon.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

import me.relex.circleindicator.CircleIndicator;

public class EmoticonPagerView_ViewBinding implements Unbinder {
  private EmoticonPagerView target;

  @UiThread
  public EmoticonPagerView_ViewBinding(EmoticonPagerView target) {
    this(target, target);
  }

  @UiThread
  public EmoticonPagerView_ViewBinding(EmoticonPagerView target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.emoticon_pack_container, "field 'mContainer'", FrameLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmoticonPagerView target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mIndicator = null;
  }
}

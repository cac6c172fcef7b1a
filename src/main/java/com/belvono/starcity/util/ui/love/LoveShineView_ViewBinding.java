/*
 * Wires the four bound fields of LoveShineView to views found by id in a source view and clears
 * them again on unbind; ButterKnife.bind(this) in LoveShineView.initView reaches this class.
 */
package com.belvono.starcity.util.ui.love;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class LoveShineView_ViewBinding implements Unbinder {
  private LoveShineView target;

  @UiThread
  public LoveShineView_ViewBinding(LoveShineView target) {
    // The target is its own source, so the ids are searched within the target view.
    this(target, target);
  }

  @UiThread
  public LoveShineView_ViewBinding(LoveShineView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another type, naming the
    // field in the message.
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.ivStar, "field 'ivStar'", ImageView.class);
    target.vDotsView = Utils.findRequiredViewAsType(source, R.id.vDotsView, "field 'vDotsView'", DotsView.class);
    target.vCircle = Utils.findRequiredViewAsType(source, R.id.vCircle, "field 'vCircle'", CircleView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveShineView target = this.target;
    // A second unbind throws here, because the target reference is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStar = null;
    target.vDotsView = null;
    target.vCircle = null;
    target.tvFollow = null;
  }
}

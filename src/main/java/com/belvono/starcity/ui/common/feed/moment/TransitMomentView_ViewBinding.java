/*
 * Looks up the five views of TransitMomentView by id, including the SimpleDraweeView thumbnail,
 * and assigns them to its fields. unbind nulls those fields and the target, and throws
 * IllegalStateException if called after the bindings are cleared.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class TransitMomentView_ViewBinding implements Unbinder {
  private TransitMomentView target;

  @UiThread
  public TransitMomentView_ViewBinding(TransitMomentView target) {
    // Passing the view as both target and source means the lookups search the view's own inflated
    // content.
    this(target, target);
  }

  @UiThread
  public TransitMomentView_ViewBinding(TransitMomentView target, View source) {
    this.target = target;

    target.momentInfoBar = Utils.findRequiredViewAsType(source, R.id.moment_info_bar, "field 'momentInfoBar'", MomentInfoBarView.class);
    target.cardThumb = Utils.findRequiredViewAsType(source, R.id.card_thumb, "field 'cardThumb'", SimpleDraweeView.class);
    target.momentTransit = Utils.findRequiredViewAsType(source, R.id.moment_transit, "field 'momentTransit'", TextView.class);
    target.momentLocation = Utils.findRequiredViewAsType(source, R.id.moment_location, "field 'momentLocation'", TextView.class);
    target.momentActionBar = Utils.findRequiredViewAsType(source, R.id.moment_action_bar, "field 'momentActionBar'", MomentActionBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransitMomentView target = this.target;
    // Only one unbind per binding object is allowed; this check runs before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.momentInfoBar = null;
    target.cardThumb = null;
    target.momentTransit = null;
    target.momentLocation = null;
    target.momentActionBar = null;
  }
}

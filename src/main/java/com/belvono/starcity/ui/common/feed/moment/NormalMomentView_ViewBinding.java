/*
 * Connects the six @BindView fields of NormalMomentView to views in its inflated layout, and
 * clears them on unbind. The one-argument constructor searches the view's own hierarchy. unbind
 * nulls every field it set and forgets the target, so a second unbind throws
 * IllegalStateException.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.tab.wave.view.MomentPicsViewGroup;

public class NormalMomentView_ViewBinding implements Unbinder {
  private NormalMomentView target;

  @UiThread
  public NormalMomentView_ViewBinding(NormalMomentView target) {
    this(target, target);
  }

  @UiThread
  public NormalMomentView_ViewBinding(NormalMomentView target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to match the class. This includes the
    // custom MomentInfoBarView, MomentPicsViewGroup and MomentActionBarView types, and the quoted
    // name identifies the failing field.
    target.momentInfoBar = Utils.findRequiredViewAsType(source, R.id.moment_info_bar, "field 'momentInfoBar'", MomentInfoBarView.class);
    target.momentContent = Utils.findRequiredViewAsType(source, R.id.moment_content, "field 'momentContent'", TextView.class);
    target.momentTransit = Utils.findRequiredViewAsType(source, R.id.moment_transit, "field 'momentTransit'", TextView.class);
    target.momentPicsViewGroup = Utils.findRequiredViewAsType(source, R.id.moment_pics, "field 'momentPicsViewGroup'", MomentPicsViewGroup.class);
    target.momentLocation = Utils.findRequiredViewAsType(source, R.id.moment_location, "field 'momentLocation'", TextView.class);
    target.momentActionBar = Utils.findRequiredViewAsType(source, R.id.moment_action_bar, "field 'momentActionBar'", MomentActionBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalMomentView target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling the fields of
    // a released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.momentInfoBar = null;
    target.momentContent = null;
    target.momentTransit = null;
    target.momentPicsViewGroup = null;
    target.momentLocation = null;
    target.momentActionBar = null;
  }
}

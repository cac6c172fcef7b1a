/*
 * Connects LiveStateLayout's four annotated view fields to views found by id under a source view,
 * and clears them again on unbind. findRequiredViewAsType throws an exception naming the field
 * when an id is missing or has the wrong type, so a layout mismatch surfaces at binding time.
 */
package com.belvono.starcity.ui.tab.planet.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class LiveStateLayout_ViewBinding implements Unbinder {
  private LiveStateLayout target;

  @UiThread
  public LiveStateLayout_ViewBinding(LiveStateLayout target) {
    // The layout is its own view root, so it serves as both target and source of the lookups.
    this(target, target);
  }

  @UiThread
  public LiveStateLayout_ViewBinding(LiveStateLayout target, View source) {
    this.target = target;

    target.mStateUserAvatar = Utils.findRequiredViewAsType(source, R.id.state_user_avatar, "field 'mStateUserAvatar'", SimpleDraweeView.class);
    target.mStateTitle = Utils.findRequiredViewAsType(source, R.id.state_title, "field 'mStateTitle'", TextView.class);
    target.mStateDesc = Utils.findRequiredViewAsType(source, R.id.state_desc, "field 'mStateDesc'", TextView.class);
    target.mLiveCount = Utils.findRequiredViewAsType(source, R.id.live_count, "field 'mLiveCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveStateLayout target = this.target;
    // Unbinding twice is rejected. The target reference is dropped before the fields are cleared,
    // so a second call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateUserAvatar = null;
    target.mStateTitle = null;
    target.mStateDesc = null;
    target.mLiveCount = null;
  }
}

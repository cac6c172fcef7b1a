/*
 * Binds the five views of a MomentInfoBarView layout to that view's fields, and clears them again.
 * The constructor looks up each view by id under the given source. unbind nulls the same fields
 * and drops the target, so it can run only once per binding.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class MomentInfoBarView_ViewBinding implements Unbinder {
  private MomentInfoBarView target;

  @UiThread
  public MomentInfoBarView_ViewBinding(MomentInfoBarView target) {
    // Uses the target itself as the source, so the ids are searched inside the info bar's own view
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public MomentInfoBarView_ViewBinding(MomentInfoBarView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class; the
    // quoted field name appears in that error message.
    target.mInfoAvatar = Utils.findRequiredViewAsType(source, R.id.info_avatar, "field 'mInfoAvatar'", SimpleDraweeView.class);
    target.mInfoName = Utils.findRequiredViewAsType(source, R.id.info_name, "field 'mInfoName'", TextView.class);
    target.mInfoHoroscopeIcon = Utils.findRequiredViewAsType(source, R.id.info_horoscope_icon, "field 'mInfoHoroscopeIcon'", ImageView.class);
    target.mInfoHoroscopeGender = Utils.findRequiredViewAsType(source, R.id.info_horoscope_gender, "field 'mInfoHoroscopeGender'", TextView.class);
    target.mInfoRightStatus = Utils.findRequiredViewAsType(source, R.id.info_right_status, "field 'mInfoRightStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentInfoBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoAvatar = null;
    target.mInfoName = null;
    target.mInfoHoroscopeIcon = null;
    target.mInfoHoroscopeGender = null;
    target.mInfoRightStatus = null;
  }
}

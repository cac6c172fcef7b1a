/*
 * Connects RedPackageDetailActivity's six view fields to the views in its layout and clears them
 * again. The one-argument constructor searches from the activity's window decor view. unbind nulls
 * every field and may be called only once.
 */
package com.belvono.starcity.im.gift.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class RedPackageDetailActivity_ViewBinding implements Unbinder {
  private RedPackageDetailActivity target;

  @UiThread
  public RedPackageDetailActivity_ViewBinding(RedPackageDetailActivity target) {
    // Using the decor view as the search root means setContentView must already have run, or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackageDetailActivity_ViewBinding(RedPackageDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails if the layout has no view with that id or the view is not of the requested
    // type; the quoted field name appears in that error.
    target.senderAvatar = Utils.findRequiredViewAsType(source, R.id.sender_avatar, "field 'senderAvatar'", SimpleDraweeView.class);
    target.senderName = Utils.findRequiredViewAsType(source, R.id.sender_name, "field 'senderName'", TextView.class);
    target.textWish = Utils.findRequiredViewAsType(source, R.id.text_wish, "field 'textWish'", TextView.class);
    target.textRedPackageNumber = Utils.findRequiredViewAsType(source, R.id.text_red_package_number, "field 'textRedPackageNumber'", TextView.class);
    target.textCoinType = Utils.findRequiredViewAsType(source, R.id.text_coin_type, "field 'textCoinType'", TextView.class);
    target.stateText = Utils.findRequiredViewAsType(source, R.id.state_text, "field 'stateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackageDetailActivity target = this.target;
    // Clearing target before nulling the fields means a second unbind reaches this check and
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.senderAvatar = null;
    target.senderName = null;
    target.textWish = null;
    target.textRedPackageNumber = null;
    target.textCoinType = null;
    target.stateText = null;
  }
}

/*
 * Connects ReturnRedPackageActivity's avatar, name and hint views to its layout and nulls them in
 * unbind. The one-argument form searches the activity's decor view.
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

public class ReturnRedPackageActivity_ViewBinding implements Unbinder {
  private ReturnRedPackageActivity target;

  @UiThread
  public ReturnRedPackageActivity_ViewBinding(ReturnRedPackageActivity target) {
    // The content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnRedPackageActivity_ViewBinding(ReturnRedPackageActivity target, View source) {
    this.target = target;

    target.senderAvatar = Utils.findRequiredViewAsType(source, R.id.sender_avatar, "field 'senderAvatar'", SimpleDraweeView.class);
    target.senderName = Utils.findRequiredViewAsType(source, R.id.sender_name, "field 'senderName'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnRedPackageActivity target = this.target;
    // After the first unbind, target is null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.senderAvatar = null;
    target.senderName = null;
    target.hintText = null;
  }
}

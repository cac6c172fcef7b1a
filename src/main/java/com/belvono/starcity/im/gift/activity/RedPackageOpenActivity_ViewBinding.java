/*
 * Connects RedPackageOpenActivity's four view fields to its layout and releases them in unbind.
 * Lookups start from the given root view, which defaults to the activity's decor view.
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

public class RedPackageOpenActivity_ViewBinding implements Unbinder {
  private RedPackageOpenActivity target;

  @UiThread
  public RedPackageOpenActivity_ViewBinding(RedPackageOpenActivity target) {
    // Requires the activity's content view to be set already, since lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackageOpenActivity_ViewBinding(RedPackageOpenActivity target, View source) {
    this.target = target;

    // Fails at bind time when the id is missing or the view is not a SimpleDraweeView, rather than
    // later at first use.
    target.senderAvatar = Utils.findRequiredViewAsType(source, R.id.sender_avatar, "field 'senderAvatar'", SimpleDraweeView.class);
    target.senderName = Utils.findRequiredViewAsType(source, R.id.sender_name, "field 'senderName'", TextView.class);
    target.textWish = Utils.findRequiredViewAsType(source, R.id.text_wish, "field 'textWish'", TextView.class);
    target.textRedPackageNumber = Utils.findRequiredViewAsType(source, R.id.text_red_package_number, "field 'textRedPackageNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackageOpenActivity target = this.target;
    // A second unbind throws here, because the first one cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.senderAvatar = null;
    target.senderName = null;
    target.textWish = null;
    target.textRedPackageNumber = null;
  }
}

/*
 * Wires GiftItemView's three annotated fields: the constructor finds each one by id under the
 * source view, and unbind clears them once.
 */
package com.belvono.starcity.im.gift.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class GiftItemView_ViewBinding implements Unbinder {
  private GiftItemView target;

  @UiThread
  public GiftItemView_ViewBinding(GiftItemView target) {
    this(target, target);
  }

  @UiThread
  public GiftItemView_ViewBinding(GiftItemView target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent or the view has another type, and
    // names the field in the message.
    target.giftImage = Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'giftImage'", SimpleDraweeView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'giftName'", TextView.class);
    target.giftCost = Utils.findRequiredViewAsType(source, R.id.gift_cost, "field 'giftCost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftItemView target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftImage = null;
    target.giftName = null;
    target.giftCost = null;
  }
}

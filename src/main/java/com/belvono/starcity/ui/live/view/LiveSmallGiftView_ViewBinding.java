/*
 * Connects LiveSmallGiftView's seven view fields to children of a source view and detaches them
 * again. The one-argument constructor uses the target itself as the source, which fits a custom
 * view that inflates its layout into itself. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails with the quoted field name if the id is missing or the
 * view has the wrong type. unbind clears the target reference before nulling the fields, so a
 * second call throws.
 */
package com.belvono.starcity.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class LiveSmallGiftView_ViewBinding implements Unbinder {
  private LiveSmallGiftView target;

  @UiThread
  public LiveSmallGiftView_ViewBinding(LiveSmallGiftView target) {
    this(target, target);
  }

  @UiThread
  public LiveSmallGiftView_ViewBinding(LiveSmallGiftView target, View source) {
    this.target = target;

    target.giftImageView = Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'giftImageView'", SimpleDraweeView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", SimpleDraweeView.class);
    target.giftDonatorTextView = Utils.findRequiredViewAsType(source, R.id.gift_donator, "field 'giftDonatorTextView'", TextView.class);
    target.giftDoneeTextView = Utils.findRequiredViewAsType(source, R.id.gift_donee, "field 'giftDoneeTextView'", TextView.class);
    target.giftHitCountView = Utils.findRequiredViewAsType(source, R.id.gift_hit_count, "field 'giftHitCountView'", TextView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveSmallGiftView target = this.target;
    // The null check is what makes unbind usable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftImageView = null;
    target.background = null;
    target.giftDonatorTextView = null;
    target.giftDoneeTextView = null;
    target.giftHitCountView = null;
    target.userAvatar = null;
    target.userInfoLayout = null;
  }
}

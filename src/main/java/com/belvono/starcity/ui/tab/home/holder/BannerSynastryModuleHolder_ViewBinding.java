/*
 * Connects the ten @BindView fields of BannerSynastryModuleHolder to the views of the inflated
 * banner item. The holder's constructor binds before it sets topLayout's minimum height, and that
 * step depends on this lookup having already run. unbind clears every field and may run only once.
 * There are no click listeners here, because bindBanner sets the item's click itself.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class BannerSynastryModuleHolder_ViewBinding implements Unbinder {
  private BannerSynastryModuleHolder target;

  @UiThread
  public BannerSynastryModuleHolder_ViewBinding(BannerSynastryModuleHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of the ids fails at bind time, with the
    // field named in the message.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", FrameLayout.class);
    target.synastryUserAvatarTop = Utils.findRequiredViewAsType(source, R.id.synastry_user_avatar_top, "field 'synastryUserAvatarTop'", SimpleDraweeView.class);
    target.synastryDescTop = Utils.findRequiredViewAsType(source, R.id.synastry_desc_top, "field 'synastryDescTop'", TextView.class);
    target.synastryLayoutTop = Utils.findRequiredViewAsType(source, R.id.synastry_layout_top, "field 'synastryLayoutTop'", LinearLayout.class);
    target.synastryUserAvatarMid = Utils.findRequiredViewAsType(source, R.id.synastry_user_avatar_mid, "field 'synastryUserAvatarMid'", SimpleDraweeView.class);
    target.synastryDescMid = Utils.findRequiredViewAsType(source, R.id.synastry_desc_mid, "field 'synastryDescMid'", TextView.class);
    target.synastryLayoutMid = Utils.findRequiredViewAsType(source, R.id.synastry_layout_mid, "field 'synastryLayoutMid'", LinearLayout.class);
    target.synastryUserAvatarBtm = Utils.findRequiredViewAsType(source, R.id.synastry_user_avatar_btm, "field 'synastryUserAvatarBtm'", SimpleDraweeView.class);
    target.synastryDescBtm = Utils.findRequiredViewAsType(source, R.id.synastry_desc_btm, "field 'synastryDescBtm'", TextView.class);
    target.synastryLayoutBtm = Utils.findRequiredViewAsType(source, R.id.synastry_layout_btm, "field 'synastryLayoutBtm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerSynastryModuleHolder target = this.target;
    // A cleared target marks the binding as released, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the holder drop its references to the item's views.
    target.topLayout = null;
    target.synastryUserAvatarTop = null;
    target.synastryDescTop = null;
    target.synastryLayoutTop = null;
    target.synastryUserAvatarMid = null;
    target.synastryDescMid = null;
    target.synastryLayoutMid = null;
    target.synastryUserAvatarBtm = null;
    target.synastryDescBtm = null;
    target.synastryLayoutBtm = null;
  }
}

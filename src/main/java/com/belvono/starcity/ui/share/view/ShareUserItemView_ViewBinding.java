/*
 * Butter Knife binding for ShareUserItemView that assigns the avatar, name and select-button
 * fields from the view tree, and clears them on unbind.
 */
package com.belvono.starcity.ui.share.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class ShareUserItemView_ViewBinding implements Unbinder {
  private ShareUserItemView target;

  @UiThread
  public ShareUserItemView_ViewBinding(ShareUserItemView target) {
    this(target, target);
  }

  @UiThread
  public ShareUserItemView_ViewBinding(ShareUserItemView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so the row layout
    // must contain all three views.
    target.peerAvatar = Utils.findRequiredViewAsType(source, R.id.peer_avatar, "field 'peerAvatar'", SimpleDraweeView.class);
    target.peerName = Utils.findRequiredViewAsType(source, R.id.peer_name, "field 'peerName'", TextView.class);
    target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btnSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareUserItemView target = this.target;
    // Guards against a second unbind(). The target reference is cleared first, then each bound
    // field is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.peerAvatar = null;
    target.peerName = null;
    target.btnSelect = null;
  }
}

/*
 * Butter Knife binding for SelectPeerItemView that assigns its avatar field from the view tree,
 * and clears it again on unbind.
 */
package com.belvono.starcity.ui.share.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class SelectPeerItemView_ViewBinding implements Unbinder {
  private SelectPeerItemView target;

  @UiThread
  public SelectPeerItemView_ViewBinding(SelectPeerItemView target) {
    this(target, target);
  }

  @UiThread
  public SelectPeerItemView_ViewBinding(SelectPeerItemView target, View source) {
    this.target = target;

    // Throws if no view with that id exists, or if it is not a SimpleDraweeView, naming the field
    // in the message.
    target.peerAvatar = Utils.findRequiredViewAsType(source, R.id.peer_avatar, "field 'peerAvatar'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPeerItemView target = this.target;
    // A second unbind() call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.peerAvatar = null;
  }
}

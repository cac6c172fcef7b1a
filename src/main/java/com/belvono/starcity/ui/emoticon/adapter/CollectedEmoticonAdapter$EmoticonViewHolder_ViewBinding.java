/*
 * Fills the emoticon view holder's image and check-mark fields from views inside the item's source
 * view, and nulls them on unbind. Each lookup requires the id to exist with the stated type. The
 * holder reference doubles as the bound flag, so only the first unbind succeeds.
 */
package com.belvono.starcity.ui.emoticon.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class CollectedEmoticonAdapter$EmoticonViewHolder_ViewBinding implements Unbinder {
  private CollectedEmoticonAdapter.EmoticonViewHolder holder;

  @UiThread
  public CollectedEmoticonAdapter$EmoticonViewHolder_ViewBinding(CollectedEmoticonAdapter.EmoticonViewHolder holder,
      View source) {
    this.holder = holder;

    // The cover image must be a SimpleDraweeView, so that URIs can be set on it directly.
    holder.emoticonImage = Utils.findRequiredViewAsType(source, R.id.emoticon_image, "field 'emoticonImage'", SimpleDraweeView.class);
    holder.checkImage = Utils.findRequiredViewAsType(source, R.id.check_image, "field 'checkImage'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CollectedEmoticonAdapter.EmoticonViewHolder holder = this.holder;
    // Repeated unbinding is rejected here, not ignored.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.emoticonImage = null;
    holder.checkImage = null;
  }
}

/*
 * Connects an emoticon view holder to its item view. The constructor looks up the image view and
 * the name view by id and stores them in the holder's fields. Unbind clears those fields again and
 * may run only once.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class EmoticonsAdapter$EmoticonViewHolder_ViewBinding implements Unbinder {
  private EmoticonsAdapter.EmoticonViewHolder target;

  @UiThread
  public EmoticonsAdapter$EmoticonViewHolder_ViewBinding(EmoticonsAdapter.EmoticonViewHolder target,
      View source) {
    this.target = target;

    target.emoticonImage = Utils.findRequiredViewAsType(source, R.id.emoticon_image, "field 'emoticonImage'", SimpleDraweeView.class);
    target.emoticonName = Utils.findRequiredViewAsType(source, R.id.emoticon_name, "field 'emoticonName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmoticonsAdapter.EmoticonViewHolder target = this.target;
    // A second unbind finds the target already set to null and throws, so each binding must be
    // unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emoticonImage = null;
    target.emoticonName = null;
  }
}

/*
 * ButterKnife binding for the emoticon cell. The constructor finds emoticon_image as a
 * SimpleDraweeView and emoticon_name as a TextView and assigns them to the holder; it throws if
 * either is missing or of the wrong type. unbind clears both fields.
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

public class UserEmoticonsAdapter$EmoticonViewHolder_ViewBinding implements Unbinder {
  private UserEmoticonsAdapter.EmoticonViewHolder target;

  @UiThread
  public UserEmoticonsAdapter$EmoticonViewHolder_ViewBinding(
      UserEmoticonsAdapter.EmoticonViewHolder target, View source) {
    this.target = target;

    target.emoticonImage = Utils.findRequiredViewAsType(source, R.id.emoticon_image, "field 'emoticonImage'", SimpleDraweeView.class);
    target.emoticonName = Utils.findRequiredViewAsType(source, R.id.emoticon_name, "field 'emoticonName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEmoticonsAdapter.EmoticonViewHolder target = this.target;
    // target is set to null on the first call, so a repeated unbind throws rather than clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emoticonImage = null;
    target.emoticonName = null;
  }
}

/*
 * Fills an EmoticonViewHolder's image and name fields from its item view by id and later clears
 * them. unbind must be called at most once per binding.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar.emoticon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class EmoticonPageItemView$EmoticonPageItemAdapter$EmoticonViewHolder_ViewBinding implements Unbinder {
  private EmoticonPageItemView.EmoticonPageItemAdapter.EmoticonViewHolder target;

  @UiThread
  public EmoticonPageItemView$EmoticonPageItemAdapter$EmoticonViewHolder_ViewBinding(EmoticonPageItemView.EmoticonPageItemAdapter.EmoticonViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the given field if the id is absent or the
    // view has another type, so a layout change shows up at bind time.
    target.emoticonImage = Utils.findRequiredViewAsType(source, R.id.emoticon_image, "field 'emoticonImage'", SimpleDraweeView.class);
    target.emoticonName = Utils.findRequiredViewAsType(source, R.id.emoticon_name, "field 'emoticonName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmoticonPageItemView.EmoticonPageItemAdapter.EmoticonViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emoticonImage = null;
    target.emoticonName = null;
  }
}

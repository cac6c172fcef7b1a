/*
 * ButterKnife binding for the emoji cell. The constructor finds emoji_view in the inflated item
 * and assigns it to the holder's emojiView, and it throws if that view is missing or is not a
 * TextView. unbind clears the field again.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class UserEmojiAdapter$EmojiViewHolder_ViewBinding implements Unbinder {
  private UserEmojiAdapter.EmojiViewHolder target;

  @UiThread
  public UserEmojiAdapter$EmojiViewHolder_ViewBinding(UserEmojiAdapter.EmojiViewHolder target,
      View source) {
    this.target = target;

    target.emojiView = Utils.findRequiredViewAsType(source, R.id.emoji_view, "field 'emojiView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEmojiAdapter.EmojiViewHolder target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiView = null;
  }
}

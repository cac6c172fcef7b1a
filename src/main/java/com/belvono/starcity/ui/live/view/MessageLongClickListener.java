/*
 * Long-click listener that binds a MessageItemView to one text at creation. It forwards each long
 * click, with the clicked view, to onContentLongClick, and that boolean result becomes the
 * listener's consumed flag.
 */
package com.belvono.starcity.ui.live.view;

import android.view.View;

final class MessageLongClickListener implements View.OnLongClickListener {
  private final MessageItemView messageView;
  private final String text;

  private MessageLongClickListener(MessageItemView messageView, String text) {
    this.messageView = messageView;
    this.text = text;
  }

  public static View.OnLongClickListener create(MessageItemView messageView, String text) {
    return new MessageLongClickListener(messageView, text);
  }

  @Override
  public boolean onLongClick(View v) {
    return messageView.onContentLongClick(text, v);
  }
}

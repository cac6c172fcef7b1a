/*
 * Registered as the message field's editor-action listener. It passes the TextView, action id and
 * KeyEvent unchanged to MessageSoftInputLayout.onEditorAction, so all IME action handling lives
 * there.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Hands IME editor actions to MessageSoftInputLayout. Returning true marks the action as handled.
 */
final class SoftInputEditorListener implements TextView.OnEditorActionListener {
  private final MessageSoftInputLayout layout;

  private SoftInputEditorListener(MessageSoftInputLayout layout) {
    this.layout = layout;
  }

  public static TextView.OnEditorActionListener of(MessageSoftInputLayout layout) {
		return new SoftInputEditorListener(layout);
	}

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    return layout.onEditorAction(textView, actionId, keyEvent);
  }
}

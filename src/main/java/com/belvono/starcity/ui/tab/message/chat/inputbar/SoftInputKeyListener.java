/*
 * Forwards key events on the input view to MessageSoftInputLayout.onSendKey and returns its
 * result, so the view knows whether the key was consumed.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.view.KeyEvent;
import android.view.View;

final class SoftInputKeyListener implements View.OnKeyListener {
  private final MessageSoftInputLayout layout;

  private SoftInputKeyListener(MessageSoftInputLayout layout) {
    this.layout = layout;
  }

  public static View.OnKeyListener of(MessageSoftInputLayout layout) {
		return new SoftInputKeyListener(layout);
	}

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
    return layout.onSendKey(view, keyCode, keyEvent);
  }
}

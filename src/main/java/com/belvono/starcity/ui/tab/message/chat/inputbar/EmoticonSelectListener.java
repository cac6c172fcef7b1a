/*
 * Adapter between two callbacks: EmojiKeyBoard's send callback becomes a call to
 * MessageSoftInputLayout.sendEmoticon, which receives the same emoticon.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import com.belvono.starcity.model.Emoticon;

final class EmoticonSelectListener implements EmojiKeyBoard.EmoticonSendListener {
  private final MessageSoftInputLayout layout;

  private EmoticonSelectListener(MessageSoftInputLayout layout) {
    this.layout = layout;
  }

  public static EmojiKeyBoard.EmoticonSendListener of(MessageSoftInputLayout layout) {
		return new EmoticonSelectListener(layout);
	}

  @Override
  public void onEmoticonSent(Emoticon emoticon) {
    layout.sendEmoticon(emoticon);
  }
}

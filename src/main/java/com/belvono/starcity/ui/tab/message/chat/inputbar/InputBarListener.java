/*
 * Receives what the input bar's emoticon pager picks: either an Emoticon or an emoji string.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import com.belvono.starcity.model.Emoticon;

public interface InputBarListener {
    void onEmoticonSelected(Emoticon emoticon);
    void onEmojiSelected(String emoji);
}

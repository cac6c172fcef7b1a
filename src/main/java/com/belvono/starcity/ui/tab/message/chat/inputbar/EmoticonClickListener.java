/*
 * Callback that receives the Emoticon a user picks from an emoticon grid.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import com.belvono.starcity.model.Emoticon;

public interface EmoticonClickListener {
    void onEmoticonSelected(Emoticon emoticon);
}

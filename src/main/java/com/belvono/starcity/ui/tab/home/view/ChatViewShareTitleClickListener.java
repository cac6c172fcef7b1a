/*
 * Forwards clicks to a TransitChatView's onShareTitleClick along with the clicked view; the
 * private constructor leaves the static create method as the only way to build one.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.view.View;

final class ChatViewShareTitleClickListener implements View.OnClickListener {
    private final TransitChatView chatView;

    private ChatViewShareTitleClickListener(TransitChatView chatView) {
        this.chatView = chatView;
    }

    public static View.OnClickListener create(TransitChatView chatView) {
        return new ChatViewShareTitleClickListener(chatView);
    }

    @Override
    public void onClick(View v) {
        chatView.onShareTitleClick(v);
    }
}

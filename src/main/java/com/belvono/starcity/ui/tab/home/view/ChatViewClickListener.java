/*
 * Adapts a TransitChatView into a click listener: each click on the attached view is passed, with
 * that view, to the chat view's onShareClick.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.view.View;

final class ChatViewClickListener implements View.OnClickListener {
    private final TransitChatView chatView;

    private ChatViewClickListener(TransitChatView chatView) {
        this.chatView = chatView;
    }

    public static View.OnClickListener create(TransitChatView chatView) {
        return new ChatViewClickListener(chatView);
    }

    @Override
    public void onClick(View v) {
        chatView.onShareClick(v);
    }
}

package com.belvono.starcity.ui.tab.message.chat.list;

import im.actor.core.entity.Message;

/**
 * The fragment that hosts a chat list fragment as its child: told when rows come and go and when
 * a bubble's action button is tapped.
 */
public interface ChatHostFragment {

    void onItemAdded(int position);

    void onItemRemoved(int position);

    void onActionClick(int id, Message message);
}

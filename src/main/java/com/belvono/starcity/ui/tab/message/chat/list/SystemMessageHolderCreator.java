package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import com.belvono.starcity.im.SystemMessageHolder;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

/**
 * Stateless singleton, inserted by the adapter at the front of the entries under id 0.
 */
final class SystemMessageHolderCreator implements MessageHolderFactories.MessageHolderFactory {
    private static final SystemMessageHolderCreator INSTANCE = new SystemMessageHolderCreator();

    private SystemMessageHolderCreator() {
    }

    public static MessageHolderFactories.MessageHolderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        return new SystemMessageHolder(adapter, group, peer);
    }
}

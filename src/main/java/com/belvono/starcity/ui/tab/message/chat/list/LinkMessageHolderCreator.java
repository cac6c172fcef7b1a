package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import com.belvono.starcity.ui.tab.message.chat.bubble.LinkMessageHolder;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

/**
 * Stateless singleton, registered by the adapter under id 9.
 */
final class LinkMessageHolderCreator implements MessageHolderFactories.MessageHolderFactory {
    private static final LinkMessageHolderCreator INSTANCE = new LinkMessageHolderCreator();

    private LinkMessageHolderCreator() {
    }

    public static MessageHolderFactories.MessageHolderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        return new LinkMessageHolder(adapter, group, peer);
    }
}

package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import com.belvono.starcity.ui.tab.message.chat.bubble.EmoticonViewHolder;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

/**
 * Stateless singleton, registered by the adapter under id 12.
 */
final class EmoticonViewHolderCreator implements MessageHolderFactories.MessageHolderFactory {
    private static final EmoticonViewHolderCreator INSTANCE = new EmoticonViewHolderCreator();

    private EmoticonViewHolderCreator() {
    }

    public static MessageHolderFactories.MessageHolderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        return new EmoticonViewHolder(adapter, group, peer);
    }
}

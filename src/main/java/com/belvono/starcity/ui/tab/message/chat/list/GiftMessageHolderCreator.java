package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import com.belvono.starcity.ui.tab.message.chat.bubble.GiftMessageHolder;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

/**
 * Stateless singleton, registered by the adapter under id 11.
 */
final class GiftMessageHolderCreator implements MessageHolderFactories.MessageHolderFactory {
    private static final GiftMessageHolderCreator INSTANCE = new GiftMessageHolderCreator();

    private GiftMessageHolderCreator() {
    }

    public static MessageHolderFactories.MessageHolderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        return new GiftMessageHolder(adapter, group, peer);
    }
}

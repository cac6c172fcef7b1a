package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import com.belvono.starcity.ui.tab.message.chat.bubble.ServiceMessageHolder;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

/**
 * Stateless singleton, registered by the adapter under id 1.
 */
final class ServiceMessageHolderCreator implements MessageHolderFactories.MessageHolderFactory {
    private static final ServiceMessageHolderCreator INSTANCE = new ServiceMessageHolderCreator();

    private ServiceMessageHolderCreator() {
    }

    public static MessageHolderFactories.MessageHolderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        return new ServiceMessageHolder(adapter, group, peer);
    }
}

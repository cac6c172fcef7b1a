package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import com.belvono.starcity.ui.tab.message.chat.bubble.LocationMessageHolder;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

/**
 * Stateless singleton, registered by the adapter under id 4, after id 2.
 */
final class LocationMessageHolderCreator implements MessageHolderFactories.MessageHolderFactory {
    private static final LocationMessageHolderCreator INSTANCE = new LocationMessageHolderCreator();

    private LocationMessageHolderCreator() {
    }

    public static MessageHolderFactories.MessageHolderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        return new LocationMessageHolder(adapter, group, peer);
    }
}

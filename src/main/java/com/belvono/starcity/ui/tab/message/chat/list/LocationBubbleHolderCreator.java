package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import com.belvono.starcity.ui.tab.message.chat.bubble.LocationBubbleHolder;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

/**
 * Stateless singleton, registered by the adapter under id 6.
 */
final class LocationBubbleHolderCreator implements MessageHolderFactories.MessageHolderFactory {
    private static final LocationBubbleHolderCreator INSTANCE = new LocationBubbleHolderCreator();

    private LocationBubbleHolderCreator() {
    }

    public static MessageHolderFactories.MessageHolderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        return new LocationBubbleHolder(adapter, group, peer);
    }
}

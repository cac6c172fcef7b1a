package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

/**
 * A HolderEntry that hands creation to a MessageHolderFactory.
 */
public class HolderFactoryEntry implements HolderEntry {

    private final int id;
    private final MessageHolderFactories.MessageHolderFactory factory;

    public HolderFactoryEntry(int id, MessageHolderFactories.MessageHolderFactory factory) {
        this.id = id;
        this.factory = factory;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        return factory.create(adapter, group, peer);
    }
}

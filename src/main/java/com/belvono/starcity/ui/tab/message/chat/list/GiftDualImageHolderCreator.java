package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import com.belvono.starcity.ui.tab.message.chat.bubble.GiftDualImageHolder;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

/**
 * Stateless singleton, registered by the adapter under id 10.
 */
final class GiftDualImageHolderCreator implements MessageHolderFactories.MessageHolderFactory {
    private static final GiftDualImageHolderCreator INSTANCE = new GiftDualImageHolderCreator();

    private GiftDualImageHolderCreator() {
    }

    public static MessageHolderFactories.MessageHolderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        return new GiftDualImageHolder(adapter, group, peer);
    }
}

package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import com.belvono.starcity.ui.tab.message.chat.bubble.StickerMessageHolder;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

/**
 * Stateless singleton, registered by the adapter under id 7.
 */
final class StickerMessageHolderCreator implements MessageHolderFactories.MessageHolderFactory {
    private static final StickerMessageHolderCreator INSTANCE = new StickerMessageHolderCreator();

    private StickerMessageHolderCreator() {
    }

    public static MessageHolderFactories.MessageHolderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        return new StickerMessageHolder(adapter, group, peer);
    }
}

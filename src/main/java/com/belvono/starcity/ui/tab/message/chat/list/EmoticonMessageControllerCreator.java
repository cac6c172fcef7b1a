package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import com.belvono.starcity.ui.tab.message.chat.bubble.EmoticonMessageController;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

/**
 * Stateless singleton, registered by the adapter under id 3, after id 4.
 */
final class EmoticonMessageControllerCreator implements MessageHolderFactories.MessageHolderFactory {
    private static final EmoticonMessageControllerCreator INSTANCE = new EmoticonMessageControllerCreator();

    private EmoticonMessageControllerCreator() {
    }

    public static MessageHolderFactories.MessageHolderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        return new EmoticonMessageController(adapter, group, peer);
    }
}

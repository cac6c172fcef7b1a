package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import com.belvono.starcity.ui.tab.message.chat.bubble.VoiceMessageHolder;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

/**
 * Stateless singleton, registered by the adapter under id 2.
 */
final class VoiceMessageHolderCreator implements MessageHolderFactories.MessageHolderFactory {
    private static final VoiceMessageHolderCreator INSTANCE = new VoiceMessageHolderCreator();

    private VoiceMessageHolderCreator() {
    }

    public static MessageHolderFactories.MessageHolderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        return new VoiceMessageHolder(adapter, group, peer);
    }
}

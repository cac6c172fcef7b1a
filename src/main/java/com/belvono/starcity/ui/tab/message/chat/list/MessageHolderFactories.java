package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

/**
 * The factory type of the holder creators that MessageListAdapter registers.
 */
public final class MessageHolderFactories {

    private MessageHolderFactories() {
    }

    public interface MessageHolderFactory {
        AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer);
    }
}

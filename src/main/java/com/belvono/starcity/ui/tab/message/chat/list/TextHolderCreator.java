/*
 * Stateless factory that builds a plain TextMessageHolder for a given adapter, parent view group
 * and peer. Unlike the adapter's own createHolder variant, it adds no sort date. One shared
 * instance is returned by getInstance.
 */
package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import com.belvono.starcity.ui.tab.message.chat.bubble.TextMessageHolder;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

final class TextHolderCreator implements MessageHolderFactories.MessageHolderFactory {
    private static final TextHolderCreator INSTANCE = new TextHolderCreator();

    private TextHolderCreator() {
    }

    public static MessageHolderFactories.MessageHolderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        return new TextMessageHolder(adapter, group, peer);
    }
}

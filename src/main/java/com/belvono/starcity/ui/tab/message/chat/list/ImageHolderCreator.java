/*
 * Stateless factory that builds an ImageMessageHolder for a given adapter, parent view group and
 * peer. One shared instance, created when the class loads, is returned by getInstance, and create
 * makes a new holder on each call.
 */
package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import com.belvono.starcity.ui.tab.message.chat.bubble.ImageMessageHolder;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

final class ImageHolderCreator implements MessageHolderFactories.MessageHolderFactory {
    private static final ImageHolderCreator INSTANCE = new ImageHolderCreator();

    private ImageHolderCreator() {
    }

    public static MessageHolderFactories.MessageHolderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        return new ImageMessageHolder(adapter, group, peer);
    }
}

/*
 * Adapts a MessageListAdapter's own createHolder method to the MessageHolderFactory interface, so
 * the adapter can register itself as a holder source. The owner only supplies the method, while
 * the adapter, parent group and peer given to create are forwarded unchanged.
 */
package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

final class FragmentHolderCreator implements MessageHolderFactories.MessageHolderFactory {

    private final MessageListAdapter owner;

    private FragmentHolderCreator(MessageListAdapter owner) {
        this.owner = owner;
    }

    public static MessageHolderFactories.MessageHolderFactory create(MessageListAdapter owner) {
        return new FragmentHolderCreator(owner);
    }

    @Override
    public AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        // The adapter argument, not owner, becomes the holder's adapter; MessageListAdapter passes
        // itself as owner when it builds this factory.
        return owner.createHolder(adapter, group, peer);
    }
}

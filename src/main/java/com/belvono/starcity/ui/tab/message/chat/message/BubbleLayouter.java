/*
 * Plugs a custom message bubble into the chat list. isMatch decides whether an implementation
 * handles a given content, and onCreateViewHolder then builds its view holder for the adapter,
 * parent and peer.
 */
package com.belvono.starcity.ui.tab.message.chat.message;

import android.view.ViewGroup;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

public interface BubbleLayouter {

    public boolean isMatch(AbsContent content);

    public AbsMessageViewHolder onCreateViewHolder(
            MessagesAdapter adapter, ViewGroup parent, Peer peer);
}

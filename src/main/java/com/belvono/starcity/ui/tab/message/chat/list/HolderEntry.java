package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.ViewGroup;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

/**
 * One row kind of the chat list: its view type id and the holder it creates.
 */
public interface HolderEntry {

    int getId();

    AbsMessageViewHolder create(MessageListAdapter adapter, ViewGroup group, Peer peer);
}

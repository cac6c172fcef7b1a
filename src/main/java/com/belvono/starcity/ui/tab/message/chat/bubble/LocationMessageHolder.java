package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.view.View;

import com.belvono.starcity.ui.tab.message.chat.list.MessageListAdapter;

import im.actor.core.entity.Peer;

/**
 * The location bubble under the name the holder creators use for it; all of it is
 * LocationBubbleHolder's.
 */
public class LocationMessageHolder extends LocationBubbleHolder {

    public LocationMessageHolder(MessageListAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
    }
}

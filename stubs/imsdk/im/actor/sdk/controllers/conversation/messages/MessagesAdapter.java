// Part of the stand-in for the IM SDK: base of a chat list adapter; knows its screen and peer.
package im.actor.sdk.controllers.conversation.messages;

import android.support.v4.app.Fragment;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

public abstract class MessagesAdapter extends BindedListAdapter<Message, AbsMessageViewHolder> {
    private final Fragment fragment;
    private final Peer peer;

    public MessagesAdapter(BindedDisplayList<Message> list, Fragment fragment, Peer peer) {
        super(list);
        this.fragment = fragment;
        this.peer = peer;
    }

    public Fragment getMessagesFragment() { return fragment; }

    public Peer getPeer() { return peer; }
}

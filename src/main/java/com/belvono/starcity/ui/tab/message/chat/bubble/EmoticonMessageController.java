package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.content.DialogInterface;
import android.view.View;

import com.belvono.starcity.ui.tab.message.chat.list.MessageListAdapter;

import im.actor.core.entity.Peer;

/**
 * The emoticon bubble under the name the holder creators use for it; all of it is
 * EmoticonViewHolder's, and its menu choice collects the emoticon.
 */
public class EmoticonMessageController extends EmoticonViewHolder {

    public EmoticonMessageController(MessageListAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
    }

    void onDialogClick(DialogInterface dialog, int which) {
        collectEmoticon(dialog, which);
    }
}

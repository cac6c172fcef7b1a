package com.belvono.starcity.im.fragments;

import android.annotation.SuppressLint;

import im.actor.core.entity.Peer;

/**
 * The attach menu of a chat under the name the SDK delegate gives it; its fields are those of
 * AttachFragmentEx.
 */
public class ChatAttachFragment extends AttachFragmentEx {

    public ChatAttachFragment() {
    }

    @SuppressLint("ValidFragment")
    public ChatAttachFragment(Peer peer) {
        super(peer);
    }
}

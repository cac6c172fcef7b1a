/*
 * A fragment subclass of the SDK's attach screen. Its constructors and both overrides only
 * delegate to AttachFragment, so the share menu fields and item-click handling stay exactly those
 * of the superclass.
 */
package com.belvono.starcity.im.fragments;

import android.annotation.SuppressLint;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.attach.AttachFragment;
import im.actor.sdk.controllers.conversation.attach.ShareMenuField;

import java.util.List;

public class AttachFragmentEx extends AttachFragment {

    public AttachFragmentEx(){

    }

    @SuppressLint("ValidFragment")
    public AttachFragmentEx(Peer peer){
        super(peer);
    }

    @Override
    protected List<ShareMenuField> onCreateFields() {
        return super.onCreateFields();
    }

    @Override
    protected void onItemClicked(int id) {
        super.onItemClicked(id);
    }
}

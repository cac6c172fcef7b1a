// Part of the stand-in for the IM SDK: base of the attach menu shown in a chat.
package im.actor.sdk.controllers.conversation.attach;

import android.support.v4.app.Fragment;

import im.actor.core.entity.Peer;

public abstract class AbsAttachFragment extends Fragment {
    private Peer peer;

    public AbsAttachFragment(Peer peer) { this.peer = peer; }

    public AbsAttachFragment() {
    }

    public Peer getPeer() { return peer; }
}

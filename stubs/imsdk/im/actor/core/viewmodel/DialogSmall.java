// Part of the stand-in for the IM SDK: a short dialog entry (peer and unread count).
package im.actor.core.viewmodel;

import im.actor.core.entity.Peer;

public class DialogSmall {
    private final Peer peer;
    private final String title;
    private final int counter;

    public DialogSmall(Peer peer, String title, int counter) {
        this.peer = peer;
        this.title = title;
        this.counter = counter;
    }

    public Peer getPeer() { return peer; }

    public String getTitle() { return title; }

    public int getCounter() { return counter; }
}

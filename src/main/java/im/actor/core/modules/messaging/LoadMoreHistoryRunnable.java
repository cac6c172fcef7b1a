/*
 * Defers MessagesModule.doLoadMoreHistory for one Peer as a Runnable. The peer is captured when it
 * is built, so a later run loads history for that peer, whatever the caller does in between.
 */
package im.actor.core.modules.messaging;

import im.actor.core.entity.Peer;

final
class LoadMoreHistoryRunnable implements Runnable {
    private final MessagesModule module;
    private final Peer peer;

    private LoadMoreHistoryRunnable(MessagesModule messagesModule, Peer peer) {
        this.module = messagesModule;
        this.peer = peer;
    }

    @Override
    public void run() {
        this.module.doLoadMoreHistory(this.peer);
    }

    private static Runnable create(MessagesModule messagesModule, Peer peer) {
        return new LoadMoreHistoryRunnable(messagesModule, peer);
    }

    public static Runnable of(MessagesModule messagesModule, Peer peer) {
        return new LoadMoreHistoryRunnable(messagesModule, peer);
    }
}

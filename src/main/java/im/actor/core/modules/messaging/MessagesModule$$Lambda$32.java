package im.actor.core.modules.messaging;

import im.actor.core.entity.Peer;

/**
 * Wraps loadMoreHistory for one peer as a Runnable so it can run later.
 */
final
/* synthetic */class MessagesModule$$Lambda$32 implements Runnable {
    private final MessagesModule arg$1;
    private final Peer arg$2;

    private MessagesModule$$Lambda$32(MessagesModule messagesModule, Peer peer) {
        this.arg$1 = messagesModule;
        this.arg$2 = peer;
    }

    @Override
    public void run() {
        // Each run loads more history for the same peer bound at creation.
        this.arg$1._lambda$loadMoreHistory$31(this.arg$2);
    }

    private static Runnable get$Lambda(MessagesModule messagesModule, Peer peer) {
        return new MessagesModule$$Lambda$32(messagesModule, peer);
    }

    public static Runnable lambdaFactory$(MessagesModule messagesModule, Peer peer) {
        return new MessagesModule$$Lambda$32(messagesModule, peer);
    }
}

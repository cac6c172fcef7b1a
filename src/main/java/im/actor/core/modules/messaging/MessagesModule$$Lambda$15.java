package im.actor.core.modules.messaging;

import im.actor.core.entity.Peer;
import im.actor.runtime.promise.PromiseFunc;
import im.actor.runtime.promise.PromiseResolver;

/**
 * Promise body for chatIsEmpty. The module gets the resolver, so the module alone decides when and
 * how the promise settles.
 */
final
/* synthetic */class MessagesModule$$Lambda$15 implements PromiseFunc {
    private final MessagesModule arg$1;
    private final Peer arg$2;

    private MessagesModule$$Lambda$15(MessagesModule messagesModule, Peer peer) {
        this.arg$1 = messagesModule;
        this.arg$2 = peer;
    }

    @Override
    public void exec(PromiseResolver promiseResolver) {
        // Uses the peer bound at creation, not one read at run time.
        this.arg$1._lambda$chatIsEmpty$14(this.arg$2, promiseResolver);
    }

    private static PromiseFunc get$Lambda(MessagesModule messagesModule, Peer peer) {
        return new MessagesModule$$Lambda$15(messagesModule, peer);
    }

    public static PromiseFunc lambdaFactory$(MessagesModule messagesModule, Peer peer) {
        return new MessagesModule$$Lambda$15(messagesModule, peer);
    }
}

package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseSeq;
import im.actor.core.entity.Peer;
import im.actor.runtime.function.Function;

/**
 * Passes the ResponseSeq reply from deleteChat to the module together with the Peer bound at
 * creation.
 */
final
/* synthetic */class MessagesModule$$Lambda$27 implements Function {
    private final MessagesModule arg$1;
    private final Peer arg$2;

    private MessagesModule$$Lambda$27(MessagesModule messagesModule, Peer peer) {
        this.arg$1 = messagesModule;
        this.arg$2 = peer;
    }

    @Override
    public Object apply(Object obj) {
        // The peer comes from creation time, not from the reply.
        return this.arg$1._lambda$deleteChat$26(this.arg$2, (ResponseSeq) obj);
    }

    private static Function get$Lambda(MessagesModule messagesModule, Peer peer) {
        return new MessagesModule$$Lambda$27(messagesModule, peer);
    }

    public static Function lambdaFactory$(MessagesModule messagesModule, Peer peer) {
        return new MessagesModule$$Lambda$27(messagesModule, peer);
    }
}

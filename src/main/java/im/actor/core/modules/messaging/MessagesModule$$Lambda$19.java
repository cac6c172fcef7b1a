package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseReactionsResponse;
import im.actor.core.entity.Peer;
import im.actor.runtime.function.Function;

/**
 * Takes the ResponseReactionsResponse from removeReaction and passes it to the module with the
 * local Peer and message id bound at creation.
 */
final
/* synthetic */class MessagesModule$$Lambda$19 implements Function {
    private final MessagesModule arg$1;
    private final Peer arg$2;
    private final long arg$3;

    private MessagesModule$$Lambda$19(MessagesModule messagesModule, Peer peer, long messageId) {
        this.arg$1 = messagesModule;
        this.arg$2 = peer;
        this.arg$3 = messageId;
    }

    @Override
    public Object apply(Object obj) {
        // Unlike the earlier ApiOutPeer step, this step works with the entity Peer.
        return this.arg$1._lambda$removeReaction$18(this.arg$2, this.arg$3, (ResponseReactionsResponse) obj);
    }

    private static Function get$Lambda(MessagesModule messagesModule, Peer peer, long messageId) {
        return new MessagesModule$$Lambda$19(messagesModule, peer, messageId);
    }

    public static Function lambdaFactory$(MessagesModule messagesModule, Peer peer, long messageId) {
        return new MessagesModule$$Lambda$19(messagesModule, peer, messageId);
    }
}

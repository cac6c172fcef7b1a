package im.actor.core.modules.messaging;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.rpc.ResponseSeqDate;
import im.actor.core.entity.Peer;
import im.actor.runtime.function.Function;

/**
 * Takes the ResponseSeqDate reply for updateMessage and passes it on with the peer, message id and
 * ApiMessage bound at creation.
 */
final
/* synthetic */class MessagesModule$$Lambda$14 implements Function {
    private final MessagesModule arg$1;
    private final Peer arg$2;
    private final long arg$3;
    private final ApiMessage arg$4;

    private MessagesModule$$Lambda$14(MessagesModule messagesModule, Peer peer, long messageId, ApiMessage apiMessage) {
        this.arg$1 = messagesModule;
        this.arg$2 = peer;
        this.arg$3 = messageId;
        this.arg$4 = apiMessage;
    }

    @Override
    public Object apply(Object obj) {
        // The argument order must match the target's parameters: peer, id, message, then the
        // reply.
        return this.arg$1._lambda$updateMessage$13(this.arg$2, this.arg$3, this.arg$4, (ResponseSeqDate) obj);
    }

    private static Function get$Lambda(MessagesModule messagesModule, Peer peer, long messageId, ApiMessage apiMessage) {
        return new MessagesModule$$Lambda$14(messagesModule, peer, messageId, apiMessage);
    }

    public static Function lambdaFactory$(MessagesModule messagesModule, Peer peer, long messageId, ApiMessage apiMessage) {
        return new MessagesModule$$Lambda$14(messagesModule, peer, messageId, apiMessage);
    }
}

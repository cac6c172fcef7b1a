/*
 * Adapts MessagesModule.onReactionRemoved to the runtime Function interface. It pairs the
 * ResponseReactionsResponse it receives with the Peer and message id captured when it was built,
 * so the module knows which message the response belongs to.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseReactionsResponse;
import im.actor.core.entity.Peer;
import im.actor.runtime.function.Function;

final
class RemoveReactionResultFunction implements Function {
    private final MessagesModule module;
    private final Peer peer;
    private final long messageId;

    private RemoveReactionResultFunction(MessagesModule messagesModule, Peer peer, long messageId) {
        this.module = messagesModule;
        this.peer = peer;
        this.messageId = messageId;
    }

    @Override
    public Object apply(Object obj) {
        // A non-ResponseReactionsResponse input throws ClassCastException; the module's return
        // value passes on unchanged.
        return this.module.onReactionRemoved(this.peer, this.messageId, (ResponseReactionsResponse) obj);
    }

    private static Function create(MessagesModule messagesModule, Peer peer, long messageId) {
        return new RemoveReactionResultFunction(messagesModule, peer, messageId);
    }

    public static Function of(MessagesModule messagesModule, Peer peer, long messageId) {
        return new RemoveReactionResultFunction(messagesModule, peer, messageId);
    }
}

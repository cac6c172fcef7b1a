/*
 * Binds a peer and message id to MessagesModule.onReactionAdded so a reactions response can be fed
 * in later as the single apply argument; whatever the module returns becomes this function's
 * result.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseReactionsResponse;
import im.actor.core.entity.Peer;
import im.actor.runtime.function.Function;

final
class AddReactionResultFunction implements Function {
    private final MessagesModule module;
    private final Peer peer;
    private final long messageId;

    private AddReactionResultFunction(MessagesModule messagesModule, Peer peer, long messageId) {
        this.module = messagesModule;
        this.peer = peer;
        this.messageId = messageId;
    }

    @Override
    public Object apply(Object obj) {
        // The cast throws ClassCastException unless the input is a ResponseReactionsResponse or
        // null; the stored peer and message id go to the module with it, unchanged.
        return this.module.onReactionAdded(this.peer, this.messageId, (ResponseReactionsResponse) obj);
    }

    private static Function create(MessagesModule messagesModule, Peer peer, long messageId) {
        return new AddReactionResultFunction(messagesModule, peer, messageId);
    }

    public static Function of(MessagesModule messagesModule, Peer peer, long messageId) {
        return new AddReactionResultFunction(messagesModule, peer, messageId);
    }
}

/*
 * Binds a peer to MessagesModule.onChatDeleted so the server's sequence response can be supplied
 * later as the apply argument; the module's return value is passed straight back.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseSeq;
import im.actor.core.entity.Peer;
import im.actor.runtime.function.Function;

final
class DeleteChatResultFunction implements Function {
    private final MessagesModule module;
    private final Peer peer;

    private DeleteChatResultFunction(MessagesModule messagesModule, Peer peer) {
        this.module = messagesModule;
        this.peer = peer;
    }

    @Override
    public Object apply(Object obj) {
        // Input must be a ResponseSeq or null, otherwise the cast throws ClassCastException.
        return this.module.onChatDeleted(this.peer, (ResponseSeq) obj);
    }

    private static Function create(MessagesModule messagesModule, Peer peer) {
        return new DeleteChatResultFunction(messagesModule, peer);
    }

    public static Function of(MessagesModule messagesModule, Peer peer) {
        return new DeleteChatResultFunction(messagesModule, peer);
    }
}

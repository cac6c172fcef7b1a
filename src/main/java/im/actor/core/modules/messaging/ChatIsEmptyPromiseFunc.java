/*
 * Defers the emptiness check for one chat: exec passes the stored peer and the caller's resolver
 * to MessagesModule.resolveChatIsEmpty.
 */
package im.actor.core.modules.messaging;

import im.actor.core.entity.Peer;
import im.actor.runtime.promise.PromiseFunc;
import im.actor.runtime.promise.PromiseResolver;

final
class ChatIsEmptyPromiseFunc implements PromiseFunc {
    private final MessagesModule module;
    private final Peer peer;

    private ChatIsEmptyPromiseFunc(MessagesModule messagesModule, Peer peer) {
        this.module = messagesModule;
        this.peer = peer;
    }

    @Override
    public void exec(PromiseResolver promiseResolver) {
        // Nothing in this class resolves or rejects the resolver; the module call is the only
        // thing that receives it.
        this.module.resolveChatIsEmpty(this.peer, promiseResolver);
    }

    private static PromiseFunc create(MessagesModule messagesModule, Peer peer) {
        // Builds the same instance as of, but can be called only inside this class.
        return new ChatIsEmptyPromiseFunc(messagesModule, peer);
    }

    public static PromiseFunc of(MessagesModule messagesModule, Peer peer) {
        return new ChatIsEmptyPromiseFunc(messagesModule, peer);
    }
}

/*
 * Wraps MessagesModule.requestDeleteChat as a Function that holds only the module; the outgoing
 * peer arrives later as the apply argument.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.ApiOutPeer;
import im.actor.runtime.function.Function;

final
class DeleteChatRequestFunction implements Function {
    private final MessagesModule module;

    private DeleteChatRequestFunction(MessagesModule messagesModule) {
        this.module = messagesModule;
    }

    @Override
    public Object apply(Object obj) {
        // Non-ApiOutPeer input throws ClassCastException; null passes the cast unchanged.
        return this.module.requestDeleteChat((ApiOutPeer) obj);
    }

    private static Function create(MessagesModule messagesModule) {
        return new DeleteChatRequestFunction(messagesModule);
    }

    public static Function of(MessagesModule messagesModule) {
        return new DeleteChatRequestFunction(messagesModule);
    }
}

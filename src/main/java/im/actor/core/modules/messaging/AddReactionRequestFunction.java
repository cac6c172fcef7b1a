/*
 * Binds a message id and reaction string to MessagesModule.requestAddReaction so the call can be
 * passed around as a one-argument Function; the outgoing peer arrives later as the apply argument,
 * and the module's return value is returned unchanged.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.ApiOutPeer;
import im.actor.runtime.function.Function;

final
class AddReactionRequestFunction implements Function {
    private final MessagesModule module;
    private final long messageId;
    private final String reaction;

    private AddReactionRequestFunction(MessagesModule messagesModule, long messageId, String reaction) {
        this.module = messagesModule;
        this.messageId = messageId;
        this.reaction = reaction;
    }

    @Override
    public Object apply(Object obj) {
        // Input must be an ApiOutPeer or null; any other type fails here with ClassCastException.
        return this.module.requestAddReaction(this.messageId, this.reaction, (ApiOutPeer) obj);
    }

    private static Function create(MessagesModule messagesModule, long messageId, String reaction) {
        return new AddReactionRequestFunction(messagesModule, messageId, reaction);
    }

    public static Function of(MessagesModule messagesModule, long messageId, String reaction) {
        return new AddReactionRequestFunction(messagesModule, messageId, reaction);
    }
}

/*
 * Adapts MessagesModule.requestUpdateMessage to the runtime Function interface. The message id and
 * new ApiMessage are captured when it is built, and the ApiOutPeer arrives as the function's
 * input, so a chain can resolve the peer first and then build the update request.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiOutPeer;
import im.actor.runtime.function.Function;

final
class UpdateMessageRequestFunction implements Function {
    private final MessagesModule module;
    private final long messageId;
    private final ApiMessage apiMessage;

    private UpdateMessageRequestFunction(MessagesModule messagesModule, long messageId, ApiMessage apiMessage) {
        this.module = messagesModule;
        this.messageId = messageId;
        this.apiMessage = apiMessage;
    }

    @Override
    public Object apply(Object obj) {
        // The module gets message id, content, then peer; a non-ApiOutPeer input throws
        // ClassCastException.
        return this.module.requestUpdateMessage(this.messageId, this.apiMessage, (ApiOutPeer) obj);
    }

    private static Function create(MessagesModule messagesModule, long messageId, ApiMessage apiMessage) {
        return new UpdateMessageRequestFunction(messagesModule, messageId, apiMessage);
    }

    public static Function of(MessagesModule messagesModule, long messageId, ApiMessage apiMessage) {
        return new UpdateMessageRequestFunction(messagesModule, messageId, apiMessage);
    }
}

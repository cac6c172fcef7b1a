/*
 * Adapts MessagesModule.onMessageUpdated to the runtime Function interface. It joins the
 * ResponseSeqDate it receives with the Peer, message id and ApiMessage captured when it was built,
 * so the module can apply the change to the right message once the response arrives.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.rpc.ResponseSeqDate;
import im.actor.core.entity.Peer;
import im.actor.runtime.function.Function;

final
class UpdateMessageResultFunction implements Function {
    private final MessagesModule module;
    private final Peer peer;
    private final long messageId;
    private final ApiMessage apiMessage;

    private UpdateMessageResultFunction(MessagesModule messagesModule, Peer peer, long messageId, ApiMessage apiMessage) {
        this.module = messagesModule;
        this.peer = peer;
        this.messageId = messageId;
        this.apiMessage = apiMessage;
    }

    @Override
    public Object apply(Object obj) {
        // A non-ResponseSeqDate input throws ClassCastException; the module's return value passes
        // on unchanged.
        return this.module.onMessageUpdated(this.peer, this.messageId, this.apiMessage, (ResponseSeqDate) obj);
    }

    private static Function create(MessagesModule messagesModule, Peer peer, long messageId, ApiMessage apiMessage) {
        return new UpdateMessageResultFunction(messagesModule, peer, messageId, apiMessage);
    }

    public static Function of(MessagesModule messagesModule, Peer peer, long messageId, ApiMessage apiMessage) {
        return new UpdateMessageResultFunction(messagesModule, peer, messageId, apiMessage);
    }
}

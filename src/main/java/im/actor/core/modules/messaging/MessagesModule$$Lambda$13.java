package im.actor.core.modules.messaging;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiOutPeer;
import im.actor.runtime.function.Function;

/**
 * Binds a message id and its ApiMessage so that updateMessage can turn the resolved ApiOutPeer
 * into its next step.
 */
final
/* synthetic */class MessagesModule$$Lambda$13 implements Function {
    private final MessagesModule arg$1;
    private final long arg$2;
    private final ApiMessage arg$3;

    private MessagesModule$$Lambda$13(MessagesModule messagesModule, long messageId, ApiMessage apiMessage) {
        this.arg$1 = messagesModule;
        // The long id is copied when the instance is built. For the ApiMessage, only the reference
        // is fixed.
        this.arg$2 = messageId;
        this.arg$3 = apiMessage;
    }

    @Override
    public Object apply(Object obj) {
        return this.arg$1._lambda$updateMessage$12(this.arg$2, this.arg$3, (ApiOutPeer) obj);
    }

    private static Function get$Lambda(MessagesModule messagesModule, long messageId, ApiMessage apiMessage) {
        return new MessagesModule$$Lambda$13(messagesModule, messageId, apiMessage);
    }

    public static Function lambdaFactory$(MessagesModule messagesModule, long messageId, ApiMessage apiMessage) {
        return new MessagesModule$$Lambda$13(messagesModule, messageId, apiMessage);
    }
}

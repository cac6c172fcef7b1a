package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseDialogsOrder;
import im.actor.runtime.function.Function;

/**
 * Passes the ResponseDialogsOrder reply from unfavoriteChat back to the module. Only the module
 * reference is captured.
 */
final
/* synthetic */class MessagesModule$$Lambda$23 implements Function {
    private final MessagesModule arg$1;

    private MessagesModule$$Lambda$23(MessagesModule messagesModule) {
        this.arg$1 = messagesModule;
    }

    @Override
    public Object apply(Object obj) {
        // The cast throws ClassCastException for any input that is not a ResponseDialogsOrder.
        return this.arg$1._lambda$unfavoriteChat$22((ResponseDialogsOrder) obj);
    }

    private static Function get$Lambda(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$23(messagesModule);
    }

    public static Function lambdaFactory$(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$23(messagesModule);
    }
}

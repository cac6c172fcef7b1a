package im.actor.core.modules.messaging;

import im.actor.core.api.ApiOutPeer;
import im.actor.runtime.function.Function;

/**
 * clearChat step that takes a resolved ApiOutPeer. A new instance is built per call because it
 * holds the module.
 */
final
/* synthetic */class MessagesModule$$Lambda$28 implements Function {
    private final MessagesModule arg$1;

    private MessagesModule$$Lambda$28(MessagesModule messagesModule) {
        this.arg$1 = messagesModule;
    }

    @Override
    public Object apply(Object obj) {
        // The cast throws ClassCastException for any input that is not an ApiOutPeer.
        return this.arg$1._lambda$clearChat$27((ApiOutPeer) obj);
    }

    private static Function get$Lambda(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$28(messagesModule);
    }

    public static Function lambdaFactory$(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$28(messagesModule);
    }
}

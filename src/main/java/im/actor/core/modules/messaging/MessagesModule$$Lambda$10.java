package im.actor.core.modules.messaging;

import im.actor.core.api.ApiOutPeer;
import im.actor.runtime.function.Function;

/**
 * Adapts MessagesModule to Function for updateFriendSynastryMessage. Each factory call builds a
 * new instance because it holds a module reference.
 */
final
/* synthetic */class MessagesModule$$Lambda$10 implements Function {
    private final MessagesModule arg$1;

    private MessagesModule$$Lambda$10(MessagesModule messagesModule) {
        this.arg$1 = messagesModule;
    }

    @Override
    public Object apply(Object obj) {
        // The cast throws ClassCastException if the input is not an ApiOutPeer.
        return this.arg$1._lambda$updateFriendSynastryMessage$9((ApiOutPeer) obj);
    }

    private static Function get$Lambda(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$10(messagesModule);
    }

    public static Function lambdaFactory$(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$10(messagesModule);
    }
}

package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseFriendSynastryResult;
import im.actor.runtime.function.Function;

final
/* synthetic */class MessagesModule$$Lambda$11 implements Function {
    /**
     * Captures nothing, so every lambdaFactory$ call returns this one shared instance.
     */
    private static final MessagesModule$$Lambda$11 instance = new MessagesModule$$Lambda$11();

    private MessagesModule$$Lambda$11() {
    }

    @Override
    public Object apply(Object obj) {
        // The target is static, so no module reference is kept.
        return MessagesModule._lambda$updateFriendSynastryMessage$11((ResponseFriendSynastryResult) obj);
    }

    public static Function lambdaFactory$() {
        return instance;
    }
}

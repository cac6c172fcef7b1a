package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseSeq;
import im.actor.runtime.function.Function;

/**
 * Handles the ResponseSeq reply from archiveChat through a static target. It captures nothing, so
 * one instance is shared.
 */
final
/* synthetic */class MessagesModule$$Lambda$25 implements Function {
    private static final MessagesModule$$Lambda$25 instance = new MessagesModule$$Lambda$25();

    private MessagesModule$$Lambda$25() {
    }

    @Override
    public Object apply(Object obj) {
        return MessagesModule._lambda$archiveChat$24((ResponseSeq) obj);
    }

    public static Function lambdaFactory$() {
        return instance;
    }
}

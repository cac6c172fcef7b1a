package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseFriendSynastryResult;
import im.actor.runtime.promise.PromiseFunc;
import im.actor.runtime.promise.PromiseResolver;

/**
 * Promise body built from one ResponseFriendSynastryResult. The static target receives both the
 * response and the resolver.
 */
final
/* synthetic */class MessagesModule$$Lambda$33 implements PromiseFunc {
    private final ResponseFriendSynastryResult arg$1;

    private MessagesModule$$Lambda$33(ResponseFriendSynastryResult responseFriendSynastryResult) {
        this.arg$1 = responseFriendSynastryResult;
    }

    @Override
    public void exec(PromiseResolver promiseResolver) {
        // A new instance is built for each response, so no resolver or result is shared between
        // promises.
        MessagesModule._lambda$null$10(this.arg$1, promiseResolver);
    }

    private static PromiseFunc get$Lambda(ResponseFriendSynastryResult responseFriendSynastryResult) {
        return new MessagesModule$$Lambda$33(responseFriendSynastryResult);
    }

    public static PromiseFunc lambdaFactory$(ResponseFriendSynastryResult responseFriendSynastryResult) {
        return new MessagesModule$$Lambda$33(responseFriendSynastryResult);
    }
}

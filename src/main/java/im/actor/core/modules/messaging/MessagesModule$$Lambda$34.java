package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseSynastryResult;
import im.actor.runtime.promise.PromiseFunc;
import im.actor.runtime.promise.PromiseResolver;

/**
 * Promise body built from one ResponseSynastryResult. The static target receives both the response
 * and the resolver.
 */
final
/* synthetic */class MessagesModule$$Lambda$34 implements PromiseFunc {
    private final ResponseSynastryResult arg$1;

    private MessagesModule$$Lambda$34(ResponseSynastryResult responseSynastryResult) {
        this.arg$1 = responseSynastryResult;
    }

    @Override
    public void exec(PromiseResolver promiseResolver) {
        // A new instance is built for each response, so results do not leak between promises.
        MessagesModule._lambda$null$7(this.arg$1, promiseResolver);
    }

    private static PromiseFunc get$Lambda(ResponseSynastryResult responseSynastryResult) {
        return new MessagesModule$$Lambda$34(responseSynastryResult);
    }

    public static PromiseFunc lambdaFactory$(ResponseSynastryResult responseSynastryResult) {
        return new MessagesModule$$Lambda$34(responseSynastryResult);
    }
}

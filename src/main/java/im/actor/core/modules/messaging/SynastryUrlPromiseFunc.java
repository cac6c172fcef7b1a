/*
 * Wraps one ResponseSynastryResult as a PromiseFunc. Its exec hands the stored response and the
 * promise's resolver to MessagesModule.resolveSynastryUrl, which decides how the promise resolves
 * or fails.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseSynastryResult;
import im.actor.runtime.promise.PromiseFunc;
import im.actor.runtime.promise.PromiseResolver;

final
class SynastryUrlPromiseFunc implements PromiseFunc {
    /**
     * Bound once per instance; of() makes a new instance for each response.
     */
    private final ResponseSynastryResult response;

    private SynastryUrlPromiseFunc(ResponseSynastryResult responseSynastryResult) {
        this.response = responseSynastryResult;
    }

    @Override
    public void exec(PromiseResolver promiseResolver) {
        MessagesModule.resolveSynastryUrl(this.response, promiseResolver);
    }

    private static PromiseFunc create(ResponseSynastryResult responseSynastryResult) {
        return new SynastryUrlPromiseFunc(responseSynastryResult);
    }

    public static PromiseFunc of(ResponseSynastryResult responseSynastryResult) {
        return new SynastryUrlPromiseFunc(responseSynastryResult);
    }
}

/*
 * Wraps one ResponseFriendSynastryResult as a PromiseFunc. When the promise runs exec, the stored
 * response and the promise's resolver go to MessagesModule.resolveFriendSynastryUrl, which decides
 * how the promise settles.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseFriendSynastryResult;
import im.actor.runtime.promise.PromiseFunc;
import im.actor.runtime.promise.PromiseResolver;

final
class FriendSynastryUrlPromiseFunc implements PromiseFunc {
    /**
     * Fixed at construction; each of() call makes a new instance bound to one response.
     */
    private final ResponseFriendSynastryResult response;

    private FriendSynastryUrlPromiseFunc(ResponseFriendSynastryResult responseFriendSynastryResult) {
        this.response = responseFriendSynastryResult;
    }

    @Override
    public void exec(PromiseResolver promiseResolver) {
        MessagesModule.resolveFriendSynastryUrl(this.response, promiseResolver);
    }

    private static PromiseFunc create(ResponseFriendSynastryResult responseFriendSynastryResult) {
        return new FriendSynastryUrlPromiseFunc(responseFriendSynastryResult);
    }

    public static PromiseFunc of(ResponseFriendSynastryResult responseFriendSynastryResult) {
        return new FriendSynastryUrlPromiseFunc(responseFriendSynastryResult);
    }
}

package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseFriendSynastryResult;
import im.actor.runtime.function.Function;

final
class FriendSynastryUrlFunction implements Function {
    /**
     * Captures nothing, so every call to of() returns this one shared instance.
     */
    private static final FriendSynastryUrlFunction instance = new FriendSynastryUrlFunction();

    private FriendSynastryUrlFunction() {
    }

    @Override
    public Object apply(Object obj) {
        // The target is static, so no module reference is kept.
        return MessagesModule.friendSynastryUrl((ResponseFriendSynastryResult) obj);
    }

    public static Function of() {
        return instance;
    }
}

/*
 * Adapts MessagesModule.requestFriendSynastry to the runtime Function interface, so a chain that
 * yields an ApiOutPeer can go on to the request the module builds for that peer.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.ApiOutPeer;
import im.actor.runtime.function.Function;

final
class FriendSynastryRequestFunction implements Function {
    private final MessagesModule module;

    private FriendSynastryRequestFunction(MessagesModule messagesModule) {
        this.module = messagesModule;
    }

    @Override
    public Object apply(Object obj) {
        // The input must be an ApiOutPeer; any other type throws ClassCastException here.
        return this.module.requestFriendSynastry((ApiOutPeer) obj);
    }

    private static Function create(MessagesModule messagesModule) {
        return new FriendSynastryRequestFunction(messagesModule);
    }

    public static Function of(MessagesModule messagesModule) {
        return new FriendSynastryRequestFunction(messagesModule);
    }
}

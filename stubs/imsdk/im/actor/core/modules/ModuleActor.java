// Part of the stand-in for the IM SDK: an actor of a messenger module.
package im.actor.core.modules;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.network.RpcCallback;
import im.actor.core.network.RpcException;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.runtime.actors.Actor;

public class ModuleActor extends Actor {
    private final ModuleContext context;

    public ModuleActor(ModuleContext context) { this.context = context; }

    public ModuleContext context() { return context; }

    /**
     * Calls back before returning, from the in-process server, unlike the SDK, which answers later
     * over the network.
     */
    public <T extends Response> void request(Request<T> request, RpcCallback<T> callback) {
        T res;
        try {
            res = context.getServer().request(context.myUid(), request);
        } catch (RpcException e) {
            callback.onError(e);
            return;
        }
        callback.onResult(res);
    }

    public ApiOutPeer buidOutPeer(Peer peer) {
        boolean group = peer.getPeerType() == PeerType.GROUP;
        return new ApiOutPeer(group ? 2 : 1, peer.getPeerId(), context.getServer().accessHash(peer));
    }
}

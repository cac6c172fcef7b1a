// Part of the stand-in for the IM SDK: messaging module. The _lambda$ methods are the bodies that
// the app's compiled lambda classes (MessagesModule$$Lambda$N) call.
package im.actor.core.modules.messaging;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.rpc.RequestFriendSynastry;
import im.actor.core.api.rpc.ResponseDialogsOrder;
import im.actor.core.api.rpc.ResponseFriendSynastryResult;
import im.actor.core.api.rpc.ResponseReactionsResponse;
import im.actor.core.api.rpc.ResponseSeq;
import im.actor.core.api.rpc.ResponseSeqDate;
import im.actor.core.api.rpc.ResponseSynastryResult;
import im.actor.core.entity.Peer;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.network.RpcCallback;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.promise.PromiseResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class MessagesModule extends AbsModule {
    private final HashMap<Long, HashSet<String>> reactions = new HashMap<>();

    public MessagesModule(ModuleContext context) {
        super(context);
    }

    /** Asks the server for the synastry page with a friend. */
    public Promise<String> updateFriendSynastryMessage(Peer peer) {
        return Promise.success(buildOutPeer(peer)).flatMap(this::_lambda$updateFriendSynastryMessage$9)
                .flatMap(MessagesModule::_lambda$updateFriendSynastryMessage$11);
    }

    public Promise<Void> addReaction(Peer peer, long rid, String code) {
        return Promise.success(buildOutPeer(peer)).map(p -> _lambda$addReaction$15(rid, code, p))
                .map(r -> _lambda$addReaction$16(peer, rid, r));
    }

    public Promise<Void> removeReaction(Peer peer, long rid, String code) {
        return Promise.success(buildOutPeer(peer)).map(p -> _lambda$removeReaction$17(rid, code, p))
                .map(r -> _lambda$removeReaction$18(peer, rid, r));
    }

    private ApiOutPeer buildOutPeer(Peer peer) {
        return new ApiOutPeer(peer.getPeerType() == im.actor.core.entity.PeerType.GROUP ? 2 : 1, peer.getPeerId(),
                context().getServer().accessHash(peer));
    }

    private static ResponseSeq seq() { return new ResponseSeq(0, new byte[0]); }

    public Promise<ResponseFriendSynastryResult> _lambda$updateFriendSynastryMessage$9(ApiOutPeer peer) {
        return api(new RequestFriendSynastry(peer));
    }

    public static Promise<String> _lambda$updateFriendSynastryMessage$11(ResponseFriendSynastryResult r) {
        return new Promise<>(resolver -> _lambda$null$10(r, resolver));
    }

    @SuppressWarnings("unchecked")
    public static void _lambda$null$10(ResponseFriendSynastryResult r, PromiseResolver resolver) { resolver.result(r.getSynastryUrl()); }

    @SuppressWarnings("unchecked")
    public static void _lambda$null$7(ResponseSynastryResult r, PromiseResolver resolver) { resolver.result(r.getSynastryUrl()); }

    public ResponseSeqDate _lambda$updateMessage$12(long rid, ApiMessage message, ApiOutPeer peer) {
        return new ResponseSeqDate(0, new byte[0], System.currentTimeMillis());
    }

    public Void _lambda$updateMessage$13(Peer peer, long rid, ApiMessage message, ResponseSeqDate r) { return Void.INSTANCE; }

    @SuppressWarnings("unchecked")
    public void _lambda$chatIsEmpty$14(Peer peer, PromiseResolver resolver) {
        resolver.result(context().getMessenger().getMessageDisplayList(peer).getSize() == 0);
    }

    public synchronized ResponseReactionsResponse _lambda$addReaction$15(long rid, String code, ApiOutPeer peer) {
        HashSet<String> set = reactions.get(rid);
        if (set == null) reactions.put(rid, set = new HashSet<>());
        set.add(code);
        return new ResponseReactionsResponse(0, new byte[0]);
    }

    public Void _lambda$addReaction$16(Peer peer, long rid, ResponseReactionsResponse r) { return showReactions(peer, rid); }

    public synchronized ResponseReactionsResponse _lambda$removeReaction$17(long rid, String code, ApiOutPeer peer) {
        HashSet<String> set = reactions.get(rid);
        if (set != null) set.remove(code);
        return new ResponseReactionsResponse(0, new byte[0]);
    }

    public Void _lambda$removeReaction$18(Peer peer, long rid, ResponseReactionsResponse r) { return showReactions(peer, rid); }

    /** The message takes the reactions kept for it, so its row shows them. */
    private Void showReactions(Peer peer, long rid) {
        ArrayList<String> codes;
        synchronized (this) {
            codes = new ArrayList<>(reactions.get(rid));
        }
        context().getMessenger().changeReactions(peer, rid, codes);
        return Void.INSTANCE;
    }

    public ResponseDialogsOrder _lambda$favoriteChat$19(ApiOutPeer peer) { return new ResponseDialogsOrder(0, new byte[0]); }

    public Void _lambda$favoriteChat$20(ResponseDialogsOrder r) { return Void.INSTANCE; }

    public ResponseDialogsOrder _lambda$unfavoriteChat$21(ApiOutPeer peer) { return new ResponseDialogsOrder(0, new byte[0]); }

    public Void _lambda$unfavoriteChat$22(ResponseDialogsOrder r) { return Void.INSTANCE; }

    public ResponseSeq _lambda$archiveChat$23(ApiOutPeer peer) { return seq(); }

    public static Void _lambda$archiveChat$24(ResponseSeq r) { return Void.INSTANCE; }

    public ResponseSeq _lambda$deleteChat$25(ApiOutPeer peer) { return seq(); }

    public Void _lambda$deleteChat$26(Peer peer, ResponseSeq r) {
        context().getMessenger().deleteChat(peer).start(new im.actor.core.viewmodel.CommandCallback<Void>() {
            @Override
            public void onResult(Void res) {
            }

            @Override
            public void onError(Exception e) {
            }
        });
        return Void.INSTANCE;
    }

    public ResponseSeq _lambda$clearChat$27(ApiOutPeer peer) { return seq(); }

    public Void _lambda$clearChat$28(Peer peer, ResponseSeq r) { return _lambda$deleteChat$26(peer, r); }

    public void _lambda$loadMoreDialogs$29() {
    }

    public void _lambda$loadMoreArchivedDialogs$30(boolean init, RpcCallback callback) {
    }

    public void _lambda$loadMoreHistory$31(Peer peer) {
    }
}

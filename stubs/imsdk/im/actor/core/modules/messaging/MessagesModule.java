// Part of the stand-in for the IM SDK: messaging module. Most public methods below are the bodies that
// the app's lambda companion classes (AddReactionRequestFunction and the like) call.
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

/**
 * Answers most requests in memory in this stub: reactions live in the map below, and the update,
 * favorite, archive, delete and clear requests return fixed responses, unlike the SDK, which sends
 * them to the server.
 */
public class MessagesModule extends AbsModule {
    private final HashMap<Long, HashSet<String>> reactions = new HashMap<>();

    public MessagesModule(ModuleContext context) {
        super(context);
    }

    /** Asks the server for the synastry page with a friend. */
    public Promise<String> updateFriendSynastryMessage(Peer peer) {
        return Promise.success(buildOutPeer(peer)).flatMap(this::requestFriendSynastry)
                .flatMap(MessagesModule::friendSynastryUrl);
    }

    public Promise<Void> addReaction(Peer peer, long rid, String code) {
        return Promise.success(buildOutPeer(peer)).map(p -> requestAddReaction(rid, code, p))
                .map(r -> onReactionAdded(peer, rid, r));
    }

    public Promise<Void> removeReaction(Peer peer, long rid, String code) {
        return Promise.success(buildOutPeer(peer)).map(p -> requestRemoveReaction(rid, code, p))
                .map(r -> onReactionRemoved(peer, rid, r));
    }

    private ApiOutPeer buildOutPeer(Peer peer) {
        return new ApiOutPeer(peer.getPeerType() == im.actor.core.entity.PeerType.GROUP ? 2 : 1, peer.getPeerId(),
                context().getServer().accessHash(peer));
    }

    private static ResponseSeq seq() { return new ResponseSeq(0, new byte[0]); }

    public Promise<ResponseFriendSynastryResult> requestFriendSynastry(ApiOutPeer peer) {
        return api(new RequestFriendSynastry(peer));
    }

    public static Promise<String> friendSynastryUrl(ResponseFriendSynastryResult r) {
        return new Promise<>(resolver -> resolveFriendSynastryUrl(r, resolver));
    }

    @SuppressWarnings("unchecked")
    public static void resolveFriendSynastryUrl(ResponseFriendSynastryResult r, PromiseResolver resolver) { resolver.result(r.getSynastryUrl()); }

    @SuppressWarnings("unchecked")
    public static void resolveSynastryUrl(ResponseSynastryResult r, PromiseResolver resolver) { resolver.result(r.getSynastryUrl()); }

    public ResponseSeqDate requestUpdateMessage(long rid, ApiMessage message, ApiOutPeer peer) {
        return new ResponseSeqDate(0, new byte[0], System.currentTimeMillis());
    }

    public Void onMessageUpdated(Peer peer, long rid, ApiMessage message, ResponseSeqDate r) { return Void.INSTANCE; }

    @SuppressWarnings("unchecked")
    public void resolveChatIsEmpty(Peer peer, PromiseResolver resolver) {
        resolver.result(context().getMessenger().getMessageDisplayList(peer).getSize() == 0);
    }

    /**
     * Keys the set by rid alone and ignores the peer, so equal rids in two chats share one set of
     * reactions.
     */
    public synchronized ResponseReactionsResponse requestAddReaction(long rid, String code, ApiOutPeer peer) {
        HashSet<String> set = reactions.get(rid);
        if (set == null) reactions.put(rid, set = new HashSet<>());
        set.add(code);
        return new ResponseReactionsResponse(0, new byte[0]);
    }

    public Void onReactionAdded(Peer peer, long rid, ResponseReactionsResponse r) { return showReactions(peer, rid); }

    public synchronized ResponseReactionsResponse requestRemoveReaction(long rid, String code, ApiOutPeer peer) {
        HashSet<String> set = reactions.get(rid);
        if (set != null) set.remove(code);
        return new ResponseReactionsResponse(0, new byte[0]);
    }

    public Void onReactionRemoved(Peer peer, long rid, ResponseReactionsResponse r) { return showReactions(peer, rid); }

    /** The message takes the reactions kept for it, so its row shows them. */
    private Void showReactions(Peer peer, long rid) {
        ArrayList<String> codes;
        synchronized (this) {
            codes = new ArrayList<>(reactions.get(rid));
        }
        context().getMessenger().changeReactions(peer, rid, codes);
        return Void.INSTANCE;
    }

    public ResponseDialogsOrder requestFavoriteChat(ApiOutPeer peer) { return new ResponseDialogsOrder(0, new byte[0]); }

    public Void onChatFavorited(ResponseDialogsOrder r) { return Void.INSTANCE; }

    public ResponseDialogsOrder requestUnfavoriteChat(ApiOutPeer peer) { return new ResponseDialogsOrder(0, new byte[0]); }

    public Void onChatUnfavorited(ResponseDialogsOrder r) { return Void.INSTANCE; }

    public ResponseSeq requestArchiveChat(ApiOutPeer peer) { return seq(); }

    public static Void onChatArchived(ResponseSeq r) { return Void.INSTANCE; }

    public ResponseSeq requestDeleteChat(ApiOutPeer peer) { return seq(); }

    public Void onChatDeleted(Peer peer, ResponseSeq r) {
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

    public ResponseSeq requestClearChat(ApiOutPeer peer) { return seq(); }

    public Void onChatCleared(Peer peer, ResponseSeq r) { return onChatDeleted(peer, r); }

    /**
     * Empty here, like the two below: nothing is fetched and no callback runs, unlike the SDK,
     * which loads the next page from the server.
     */
    public void doLoadMoreDialogs() {
    }

    public void doLoadMoreArchivedDialogs(boolean init, RpcCallback callback) {
    }

    public void doLoadMoreHistory(Peer peer) {
    }
}

/*
 * Front end for gift hits. Screens call onPrivateHiting or onGroupHiting to send a hit count
 * through SendGiftActor. Once the server accepts it, SendGiftActor calls back onPrivateHited or
 * onGroupHited, which pass the values to GiftUpdateActor. Screens observe per-conversation GiftVM
 * objects that the two getters create lazily. GiftUpdateActor finds the private one through
 * getPrivateUniqueConversationId, so callers must key their lookups the same way.
 */
package im.actor.core.modules.gift;

import im.actor.core.entity.Peer;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.viewmodel.GiftVM;
import im.actor.runtime.actors.ActorRef;

import java.util.HashMap;

public class GiftModule extends AbsModule {

    private ActorRef sendGiftActor;
    private ActorRef giftUpdateActor;

    /**
     * These maps cache one view model per conversation id. Each map is locked on itself while it
     * is checked and filled, so concurrent callers asking for the same id get the same GiftVM.
     */
    private HashMap<Integer, GiftVM> groupGiftHintIds;
    private HashMap<Integer, GiftVM> privateGiftHintIds;

    public GiftModule(ModuleContext context) {
        super(context);

        groupGiftHintIds = new HashMap<>();
        privateGiftHintIds = new HashMap<>();

        sendGiftActor = SendGiftActor.get(context);
        giftUpdateActor = GiftUpdateActor.get(context);
    }

    public void onPrivateHiting(Peer peer, String donationId, int donator, int giftId, int hits) {
        // In a private chat the peer is the recipient. The current time in milliseconds becomes
        // the seq that is echoed back after the request succeeds.
        sendGiftActor.send(new SendGiftActor.Hits(peer, donationId, donator, peer.getPeerId(), giftId, hits, System.currentTimeMillis()));
    }

    public void onGroupHiting(Peer peer, String donationId, int donator, int donee, int giftId, int hits) {
        sendGiftActor.send(new SendGiftActor.Hits(peer, donationId, donator, donee, giftId, hits, System.currentTimeMillis()));
    }

    public void onPrivateHited(Peer peer, String donationId, int donator, int giftId, int hits, long seq) {
        giftUpdateActor.send(new GiftUpdateActor.PrivateGiftHits(peer.getPeerId(), donationId, seq, donator, peer.getPeerId(), giftId, hits));
    }

    public void onGroupHited(Peer peer, String donationId, int donator, int donee, int giftId, int hits, long seq) {
        giftUpdateActor.send(new GiftUpdateActor.GroupGiftHits(peer.getPeerId(), donationId, seq, donator, donee, giftId, hits));
    }

    public GiftVM getPrivateGiftHiting(int conversationId) {
        synchronized (privateGiftHintIds) {
            if (!privateGiftHintIds.containsKey(conversationId)) {
                privateGiftHintIds.put(conversationId, new GiftVM(conversationId));
            }
            return privateGiftHintIds.get(conversationId);
        }
    }

    public GiftVM getGroupGiftHiting(int conversationId) {
        synchronized (groupGiftHintIds) {
            if (!groupGiftHintIds.containsKey(conversationId)) {
                groupGiftHintIds.put(conversationId, new GiftVM(conversationId));
            }
            return groupGiftHintIds.get(conversationId);
        }
    }

    /**
     * The key is symmetric because the larger id always goes first: both (3, 7) and (7, 3) hash
     * the string "7_p_3".
     */
    public int getPrivateUniqueConversationId(int firstUserId, int secondUserId) {
        return firstUserId > secondUserId ? (firstUserId + "_p_" + secondUserId).hashCode() : (secondUserId + "_p_" + firstUserId).hashCode();
    }

}

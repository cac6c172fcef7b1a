/*
 * Applies accepted gift hits to the view models. GiftModule, after a successful send, and
 * GiftUpdateProcessor, for server pushes, both post PrivateGiftHits or GroupGiftHits here.
 * onReceive dispatches by message type. For a private hit, the donator and donee ids are turned
 * into the conversation key, and the matching GiftVM receives a new UserGift value.
 */
package im.actor.core.modules.gift;

import im.actor.core.modules.ModuleActor;
import im.actor.core.modules.ModuleContext;
import im.actor.core.viewmodel.GiftVM;
import im.actor.core.viewmodel.UserGift;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.mvvm.ValueModel;

public class GiftUpdateActor extends ModuleActor {
    public GiftUpdateActor(ModuleContext context) {
        super(context);
    }

    /**
     * GiftModule and GiftUpdateProcessor both obtain their reference through this method, using
     * the path "actor/gift/update" and a factory that builds the actor from the given context.
     */
    public static ActorRef get(ModuleContext context) {
        return ActorSystem.system().actorOf("actor/gift/update", () -> new GiftUpdateActor(context));
    }


    @Override
    public void onReceive(Object message) {
        if (message instanceof PrivateGiftHits) {
            PrivateGiftHits hits = (PrivateGiftHits) message;
            onPrivateGiftHints(hits.peerId, hits.getDonationId(), hits.getSeq(), hits.getDonator(), hits.getDonee(), hits.getGiftId(), hits.getHits());
        } else if (message instanceof GroupGiftHits) {
            GroupGiftHits hits = (GroupGiftHits) message;
            onGroupGiftHints(hits.peerId, hits.getDonationId(), hits.getSeq(), hits.getDonator(), hits.getDonee(), hits.getGiftId(), hits.getHits());
        } else {
            // Any other message falls through to the base actor's handling.
            super.onReceive(message);
        }
    }

    /**
     * The key is built from donator and donee, not peerId. The screen showing the hits must
     * therefore call getPrivateGiftHiting with getPrivateUniqueConversationId of the same two
     * users; argument order does not matter because that key is symmetric. If the module, the view
     * model or its value model is missing, the null checks end the call without updating anything.
     */
    public void onPrivateGiftHints(int peerId, String donationId, long seq, int donator, int donee, int giftId, int hits) {
        GiftModule giftModule = context().getGiftModule();
        if (giftModule != null) {
            GiftVM giftHiting = giftModule.getPrivateGiftHiting(giftModule.getPrivateUniqueConversationId(donator, donee));
            if (giftHiting != null) {
                ValueModel<UserGift> userGiftValueModel = giftHiting.getUserGiftValueModel();
                if (userGiftValueModel != null) {
                    // A new UserGift carrying the received donation id, users, gift id and hit
                    // count is passed to change, for observers of this conversation.
                    userGiftValueModel.change(new UserGift(donationId, donator, donee, giftId, hits));
                }
            }
        }
    }

    private void onGroupGiftHints(int peerId, String donationId, long seq, int donator, int donee, int giftId, int hits) {
    }

    /**
     * Carries one group hit. Fields are set once in the constructor and have no setters, so they
     * are only read afterwards.
     */
    public static class GroupGiftHits {

        private int peerId;
        private String donationId;
        private long seq;
        private int donator;
        private int donee;
        private int giftId;
        private int hits;

        public GroupGiftHits(int peerId, String donationId, long seq, int donator, int donee, int giftId, int hits) {
            this.peerId = peerId;
            this.donationId = donationId;
            this.seq = seq;
            this.donator = donator;
            this.donee = donee;
            this.giftId = giftId;
            this.hits = hits;
        }

        public int getPeerId() {
            return peerId;
        }

        public String getDonationId() {
            return donationId;
        }

        public long getSeq() {
            return seq;
        }

        public int getDonator() {
            return donator;
        }

        public int getDonee() {
            return donee;
        }

        public int getGiftId() {
            return giftId;
        }

        public int getHits() {
            return hits;
        }
    }

    /**
     * Carries one private hit and has the same fields as GroupGiftHits. When GiftModule sends it,
     * donee is the chat peer's id and seq is the send time; when GiftUpdateProcessor sends it, seq
     * comes from the server update.
     */
    public static class PrivateGiftHits {
        private int peerId;
        private String donationId;
        private long seq;
        private int donator;
        private int donee;
        private int giftId;
        private int hits;

        public PrivateGiftHits(int peerId, String donationId, long seq, int donator, int donee, int giftId, int hits) {
            this.peerId = peerId;
            this.donationId = donationId;
            this.seq = seq;
            this.donator = donator;
            this.donee = donee;
            this.giftId = giftId;
            this.hits = hits;
        }

        public int getPeerId() {
            return peerId;
        }

        public String getDonationId() {
            return donationId;
        }

        public long getSeq() {
            return seq;
        }

        public int getDonator() {
            return donator;
        }

        public int getDonee() {
            return donee;
        }

        public int getGiftId() {
            return giftId;
        }

        public int getHits() {
            return hits;
        }
    }
}

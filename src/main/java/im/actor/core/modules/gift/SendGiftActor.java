/*
 * Sends gift hit counts to the server. GiftModule posts Hits messages, and onHitTyping turns each
 * one into a RequestGiftHits RPC. When the server replies, the same values go back to GiftModule,
 * whose onPrivateHited or onGroupHited route them to GiftUpdateActor to update the view model.
 * Failed requests are only printed; nothing is retried or reported further.
 */
package im.actor.core.modules.gift;

import im.actor.core.api.rpc.RequestGiftHits;
import im.actor.core.api.rpc.ResponseVoid;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.ModuleActor;
import im.actor.core.modules.ModuleContext;
import im.actor.core.network.RpcCallback;
import im.actor.core.network.RpcException;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;

public class SendGiftActor extends ModuleActor {
    public SendGiftActor(ModuleContext context) {
        super(context);
    }

    /**
     * GiftModule obtains its reference here, under the path "actor/gift/send".
     */
    public static ActorRef get(ModuleContext context) {
        return ActorSystem.system().actorOf("actor/gift/send", () -> new SendGiftActor(context));
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof Hits) {
            onHitTyping((Hits) message);
        } else {
            super.onReceive(message);
        }
    }


    private void onHitTyping(Hits hits) {
        // The request carries donee, gift id, count, donation id, seq, and the peer converted by
        // buidOutPeer. The donator is not sent but stays in the captured Hits for use in the
        // callback.
        request(new RequestGiftHits(hits.getDonee(), hits.getGiftId(), hits.getHits(), hits.getDonationId(), hits.getSeq(), buidOutPeer(hits.getPeer())), new RpcCallback<ResponseVoid>() {
            // On success the same hits, with their send-time seq, go to onPrivateHited (or
            // onGroupHited for a group), so the local view model updates from this reply.
            @Override
            public void onResult(ResponseVoid rv) {
                // The peer type picks the group or private view-model path. For private chats,
                // onPrivateHited takes the donee from the peer id again.
                if (hits.getPeer().getPeerType() == PeerType.GROUP) {
                    context().getGiftModule().onGroupHited(hits.getPeer(), hits.getDonationId(), hits.getDonator(), hits.getDonee(), hits.getGiftId(), hits.getHits(), hits.getSeq());
                } else {
                    context().getGiftModule().onPrivateHited(hits.getPeer(), hits.getDonationId(), hits.getDonator(), hits.getGiftId(), hits.getHits(), hits.getSeq());
                }
            }

            @Override
            public void onError(RpcException e) {
                // The exception is only printed. Nothing is posted to GiftUpdateActor, so the view
                // model keeps its previous value.
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * A message from GiftModule describing one send. seq is the local time in milliseconds when
     * GiftModule built the message, and donee is the peer id for private chats.
     */
    public static class Hits {

        private Peer peer;
        private String donationId;
        private int donator;
        private int donee;
        private int giftId;
        private int hits;
        private long seq;

        public Hits(Peer peer, String donationId, int donator, int donee, int giftId, int hits, long seq) {
            this.peer = peer;
            this.donationId = donationId;
            this.donator = donator;
            this.donee = donee;
            this.giftId = giftId;
            this.hits = hits;
            this.seq = seq;
        }

        public Peer getPeer() {
            return peer;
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

        public String getDonationId() {
            return donationId;
        }

        public long getSeq() {
            return seq;
        }

        public int getDonator() {
            return donator;
        }
    }


}

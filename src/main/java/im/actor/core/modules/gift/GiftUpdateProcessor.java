/*
 * Filters pushed UpdateGiftHits before they reach GiftUpdateActor. process accepts only that
 * update type. onGiftHits keeps a small cache keyed by donation and forwards a count only when it
 * exceeds the last one seen for that donation. Once the cache holds 30 or more entries, entries
 * older than thirty seconds are pruned, and pruning runs only just before a new entry is stored.
 */
package im.actor.core.modules.gift;

import im.actor.core.api.ApiPeer;
import im.actor.core.api.updates.UpdateGiftHits;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.sequence.processor.WeakProcessor;
import im.actor.core.network.parser.Update;
import im.actor.runtime.Runtime;
import im.actor.runtime.actors.ActorRef;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GiftUpdateProcessor extends AbsModule implements WeakProcessor {

    private ActorRef giftUpdateActor;

    /**
     * The key is donationId.hashCode(). Each value records the server seq, the highest hit count
     * forwarded, and the local clock minus seq at that moment.
     */
    private Map<Integer, HitCache> mHitCache = new HashMap<>();

    public GiftUpdateProcessor(ModuleContext context) {
        super(context);
        giftUpdateActor = GiftUpdateActor.get(context);
    }

    private void onGiftHits(ApiPeer peer, String donationId, long seq, int donator, int donee, int giftId, int hits) {
        int hashCode = donationId.hashCode();
        // Forward only hit counts higher than the one cached for this donation.
        if (!mHitCache.containsKey(hashCode) || (hits > mHitCache.get(hashCode).hit)) {
            onHitCacheClean();
            // The offset lets later pruning compute each entry's age: now minus offset minus seq
            // equals the local time elapsed since the entry was stored. An equal count is not
            // forwarded, so repeated updates are dropped.
            mHitCache.put(hashCode, new HitCache(seq, hits, Runtime.getCurrentTime() - seq));
            // Every forwarded update goes as PrivateGiftHits, whatever the peer type, so it
            // follows the private view-model path.
            giftUpdateActor.send(new GiftUpdateActor.PrivateGiftHits(peer.getId(), donationId, seq, donator, donee, giftId, hits));
        }
    }


    private void onHitCacheClean() {
        if (mHitCache.size() >= 30) {
            Iterator<Map.Entry<Integer, HitCache>> iterator = mHitCache.entrySet().iterator();
            while (iterator.hasNext()) {
                HitCache value = iterator.next().getValue();
                if (value != null) {
                    // For example, an entry stored at local time 100000 with seq 40000 gets offset
                    // 60000. At 135000, diff = 135000 - 60000 - 40000 = 35000, which is over
                    // 30000, so the entry is removed. Younger entries stay, so the map can remain
                    // above 30.
                    long diff = Runtime.getCurrentTime() - value.offset - value.seq;
                    if (diff > 30 * 1000) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public boolean process(Update update, long seqToken) {
        // Returns true only for UpdateGiftHits, which this processor handles, and false for every
        // other update.
        boolean needWeak = true;
        if (update instanceof UpdateGiftHits) {
            UpdateGiftHits hits = (UpdateGiftHits) update;
            onGiftHits(hits.getPeer(), hits.getDonationId(), hits.getSeq(), hits.getDonator(), hits.getDonee(), hits.getGiftId(), hits.getHits());
        } else {
            needWeak = false;
        }
        return needWeak;
    }

    private static class HitCache {
        long seq;
        int hit;
        long offset;

        HitCache(long seq, int hit, long offset) {
            this.seq = seq;
            this.hit = hit;
            this.offset = offset;
        }
    }
}

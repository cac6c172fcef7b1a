// Part of the stand-in for the IM SDK: a gift summary (gift id and hits) sent in a chat.
package im.actor.core.entity.content;

import im.actor.core.entity.content.internal.ContentRemoteContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftContent extends AbsContent {

    public GiftContent(ContentRemoteContainer container) {
        super(container);
    }

    public static GiftContent create(String donationId, int donator, int donee, int giftId, int hits) throws JSONException {
        return new GiftContent(json("gift", new JSONObject().put("donationId", donationId).put("donator", donator)
                .put("donee", donee).put("giftId", giftId).put("hits", hits)));
    }

    public String getDonationId() { return data().optString("donationId"); }

    public int getGiftId() { return data().optInt("giftId"); }

    public int getHits() { return data().optInt("hits"); }
}

// Part of the stand-in for the IM SDK: a red packet sent in a chat.
package im.actor.core.entity.content;

import im.actor.core.entity.content.internal.ContentRemoteContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPackageContent extends AbsContent {

    public RedPackageContent(ContentRemoteContainer container) {
        super(container);
    }

    public static RedPackageContent create(long id, int type, int sender, String wish) throws JSONException {
        return new RedPackageContent(json("red_package", new JSONObject().put("id", id).put("type", type)
                .put("sender", sender).put("wish", wish)));
    }

    public long getRedpackageId() { return data().optLong("id"); }

    public int getRedpackageType() { return data().optInt("type"); }

    public String getWish() { return data().optString("wish"); }
}

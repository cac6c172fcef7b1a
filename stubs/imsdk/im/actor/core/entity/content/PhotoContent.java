// Part of the stand-in for the IM SDK: a photo (local file path and size) sent in a chat.
package im.actor.core.entity.content;

import im.actor.core.entity.content.internal.ContentRemoteContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoContent extends AbsContent {

    public PhotoContent(ContentRemoteContainer container) {
        super(container);
    }

    public static PhotoContent create(String path, int width, int height) throws JSONException {
        return new PhotoContent(json("photo", new JSONObject().put("path", path).put("w", width).put("h", height)));
    }

    public String getPath() { return data().optString("path"); }

    public int getW() { return data().optInt("w"); }

    public int getH() { return data().optInt("h"); }
}

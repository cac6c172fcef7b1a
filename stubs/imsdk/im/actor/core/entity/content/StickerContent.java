// Part of the stand-in for the IM SDK: a sticker sent in a chat.
package im.actor.core.entity.content;

import im.actor.core.entity.FileReference;
import im.actor.core.entity.ImageLocation;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

import org.json.JSONObject;

public class StickerContent extends AbsContent {

    public StickerContent(ContentRemoteContainer container) {
        super(container);
    }

    public ImageLocation getImage512() {
        JSONObject d = data();
        if (!d.has("file")) return null;
        return new ImageLocation(new FileReference(d.optLong("fileId"), d.optString("file"), d.optInt("size")),
                d.optInt("w", 512), d.optInt("h", 512));
    }
}

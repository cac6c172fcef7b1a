// Part of the stand-in for the IM SDK: a link card sent in a chat.
package im.actor.core.entity.content;

import im.actor.core.entity.content.internal.ContentRemoteContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkContent extends AbsContent {

    public LinkContent(ContentRemoteContainer container) {
        super(container);
    }

    public static LinkContent create(String title, String desc, String thumbUrl, String linkUrl) throws JSONException {
        return new LinkContent(json("link", new JSONObject().put("title", title).put("desc", desc)
                .put("thumbUrl", thumbUrl).put("linkUrl", linkUrl)));
    }

    public String getTitle() { return data().optString("title"); }

    public String getDesc() { return data().optString("desc"); }

    public String getThumbUrl() { return data().optString("thumbUrl"); }

    public String getLinkUrl() { return data().optString("linkUrl"); }
}

// Part of the stand-in for the IM SDK: base of message contents; fromMessage picks the content
// class from the wire form (text, service, or a JSON body by its "dataType").
package im.actor.core.entity.content;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiServiceMessage;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsContent {
    private final ContentRemoteContainer contentContainer;

    public AbsContent(ContentRemoteContainer contentContainer) { this.contentContainer = contentContainer; }

    public ContentRemoteContainer getContentContainer() { return contentContainer; }

    public static AbsContent fromMessage(ApiMessage message) {
        ContentRemoteContainer c = new ContentRemoteContainer(message);
        if (message instanceof ApiTextMessage) return new TextContent(c);
        if (message instanceof ApiServiceMessage) return new ServiceContent(c);
        if (message instanceof ApiJsonMessage) {
            try {
                String type = new JSONObject(((ApiJsonMessage) message).getRawJson()).getString("dataType");
                switch (type) {
                    case "gift": return new GiftContent(c);
                    case "red_package": return new RedPackageContent(c);
                    case "emotion": return new EmotionContent(c);
                    case "link": return new LinkContent(c);
                    case "location": return new LocationContent(c);
                    case "sticker": return new StickerContent(c);
                    case "photo": return new PhotoContent(c);
                    case "voice": return new VoiceContent(c);
                }
            } catch (JSONException e) {
                // falls through to unsupported
            }
        }
        return new UnsupportedContent(c);
    }

    /** Builds the JSON body of a content: {"dataType": type, "data": data}. */
    protected static ContentRemoteContainer json(String type, JSONObject data) {
        try {
            return new ContentRemoteContainer(new ApiJsonMessage(new JSONObject().put("dataType", type).put("data", data).toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The "data" object of a JSON body. */
    protected JSONObject data() {
        try {
            return new JSONObject(((ApiJsonMessage) contentContainer.getMessage()).getRawJson()).getJSONObject("data");
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}

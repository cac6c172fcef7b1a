// Part of the stand-in for the IM SDK: an emoticon of the app's packs sent in a chat.
package im.actor.core.entity.content;

import im.actor.core.entity.content.internal.ContentRemoteContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class EmotionContent extends AbsContent {

    public EmotionContent(ContentRemoteContainer container) {
        super(container);
    }

    public static EmotionContent create(int emotionId) throws JSONException {
        return new EmotionContent(json("emotion", new JSONObject().put("id", emotionId)));
    }

    public int getEmotionId() { return data().optInt("id"); }
}

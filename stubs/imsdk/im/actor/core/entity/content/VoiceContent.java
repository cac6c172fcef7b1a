// Part of the stand-in for the IM SDK: a voice message (local file path and length) sent in a chat.
package im.actor.core.entity.content;

import im.actor.core.entity.content.internal.ContentRemoteContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceContent extends AbsContent {

    public VoiceContent(ContentRemoteContainer container) {
        super(container);
    }

    public static VoiceContent create(String path, int duration) throws JSONException {
        return new VoiceContent(json("voice", new JSONObject().put("path", path).put("duration", duration)));
    }

    public String getPath() { return data().optString("path"); }

    public int getDuration() { return data().optInt("duration"); }
}

// Part of the stand-in for the IM SDK: a text message with mentions and an optional extension.
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.List;

public class ApiTextMessage extends ApiMessage {
    private String text;
    private List<Integer> mentions;
    private ApiTextMessageEx ext;

    public ApiTextMessage(String text, List<Integer> mentions, ApiTextMessageEx ext) {
        this.text = text;
        this.mentions = mentions;
        this.ext = ext;
    }

    public ApiTextMessage() {
    }

    @Override
    public int getHeader() { return 1; }

    public String getText() { return text; }

    public List<Integer> getMentions() { return mentions; }

    public ApiTextMessageEx getExt() { return ext; }

    /**
     * This stub neither keeps nor writes back unknown fields, unlike the SDK's text message, which
     * stores leftover fields as unmapped objects and serializes them again.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        text = values.getString(1);
        mentions = values.getRepeatedInt(2);
        byte[] e = values.optBytes(3);
        ext = e == null ? null : ApiTextMessageEx.fromBytes(e);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeString(1, text);
        writer.writeRepeatedInt(2, mentions);
        if (ext != null) writer.writeBytes(3, ext.buildContainer());
    }
}

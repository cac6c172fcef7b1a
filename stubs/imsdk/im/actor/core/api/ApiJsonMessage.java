// Part of the stand-in for the IM SDK: a message whose body is JSON (location, gift, red packet, emoticon, link, photo, voice, sticker).
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ApiJsonMessage extends ApiMessage {
    public static final int HEADER = 4;

    private String rawJson;

    public ApiJsonMessage(String rawJson) {
        this.rawJson = rawJson;
    }

    public ApiJsonMessage() {
    }

    public String getRawJson() { return rawJson; }

    @Override
    public int getHeader() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.rawJson = values.getString(1);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeString(1, this.rawJson);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}

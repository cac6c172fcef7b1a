// Part of the stand-in for the IM SDK: a listener entering a live room with a greeting.
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ApiAudienceEntrance extends BserObject {
    private ApiStreamingAudience audience;
    private String prologue;

    public ApiAudienceEntrance(ApiStreamingAudience audience, String prologue) {
        this.audience = audience;
        this.prologue = prologue;
    }

    public ApiAudienceEntrance() {
    }

    public ApiStreamingAudience getAudience() { return audience; }
    public String getPrologue() { return prologue; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.audience = values.getObj(1, new ApiStreamingAudience());
        this.prologue = values.optString(2);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeObject(1, this.audience);
        if (this.prologue != null) writer.writeString(2, this.prologue);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}

// Part of the stand-in for the IM SDK: a synastry invitation; toAll marks the updated (finished) one.
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ApiTextSynastry extends ApiTextMessageEx {
    public static final int HEADER = 4;

    private boolean toAll;

    public ApiTextSynastry(boolean toAll) {
        this.toAll = toAll;
    }

    public ApiTextSynastry() {
    }

    public boolean isToAll() { return toAll; }

    @Override
    public int getHeader() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.toAll = values.getBool(1);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeBool(1, this.toAll);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }

    public boolean finished() { return toAll; }
}

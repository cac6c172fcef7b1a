// Part of the stand-in for the IM SDK: a synastry report.
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ApiTextSynastryResult extends ApiTextMessageEx {
    public static final int HEADER = 5;

    private String value;

    public ApiTextSynastryResult(String value) {
        this.value = value;
    }

    public ApiTextSynastryResult() {
    }

    public String getValue() { return value; }

    @Override
    public int getHeader() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.value = values.getString(1);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeString(1, this.value);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}

// Part of the stand-in for the IM SDK: service extension with a JSON payload (astrology aspect card).
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ApiServiceExComposite extends ApiServiceEx {
    public static final int HEADER = 22;

    private String payload;

    public ApiServiceExComposite(String payload) {
        this.payload = payload;
    }

    public ApiServiceExComposite() {
    }

    public String getPayload() { return payload; }

    @Override
    public int getHeader() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.payload = values.getString(1);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeString(1, this.payload);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}

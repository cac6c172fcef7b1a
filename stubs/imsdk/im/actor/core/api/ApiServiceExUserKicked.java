// Part of the stand-in for the IM SDK: service extension "UserKicked".
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ApiServiceExUserKicked extends ApiServiceEx {
    public static final int HEADER = 2;

    private int kickedUid;

    public ApiServiceExUserKicked(int kickedUid) {
        this.kickedUid = kickedUid;
    }

    public ApiServiceExUserKicked() {
    }

    public int getKickedUid() { return kickedUid; }

    @Override
    public int getHeader() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.kickedUid = values.getInt(1);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.kickedUid);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}

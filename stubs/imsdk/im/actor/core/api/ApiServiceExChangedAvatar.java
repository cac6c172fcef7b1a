// Part of the stand-in for the IM SDK: service extension "ChangedAvatar".
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ApiServiceExChangedAvatar extends ApiServiceEx {
    public static final int HEADER = 6;


    public ApiServiceExChangedAvatar() {
    }


    @Override
    public int getHeader() { return HEADER; }

    /**
     * Unlike Actor's class, field 1 (the avatar) is not read; it stays among the unmapped values.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}

// Part of the stand-in for the IM SDK: a peer with its access hash.
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ApiOutPeer extends BserObject {
    private int type;
    private int id;
    private long accessHash;

    public ApiOutPeer(int type, int id, long accessHash) {
        this.type = type;
        this.id = id;
        this.accessHash = accessHash;
    }

    public ApiOutPeer() {
    }

    public int getType() { return type; }
    public int getId() { return id; }
    public long getAccessHash() { return accessHash; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.type = values.getInt(1);
        this.id = values.getInt(2);
        this.accessHash = values.getLong(3);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.type);
        writer.writeInt(2, this.id);
        writer.writeLong(3, this.accessHash);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}

// Part of the stand-in for the IM SDK: a peer on the wire (type 1 = private, 2 = group).
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ApiPeer extends BserObject {
    private int type;
    private int id;

    public ApiPeer(int type, int id) {
        this.type = type;
        this.id = id;
    }

    public ApiPeer() {
    }

    public int getType() { return type; }
    public int getId() { return id; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.type = values.getInt(1);
        this.id = values.getInt(2);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.type);
        writer.writeInt(2, this.id);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}

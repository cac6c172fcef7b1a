// Part of the stand-in for the IM SDK: base of every encoded structure.
package im.actor.runtime.bser;

import im.actor.runtime.collections.SparseArray;

import java.io.IOException;

public abstract class BserObject {
    private SparseArray<Object> unmappedObjects;

    public byte[] toByteArray() {
        DataOutput outputStream = new DataOutput();
        try {
            serialize(new BserWriter(outputStream));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return outputStream.toByteArray();
    }

    public SparseArray<Object> getUnmappedObjects() { return unmappedObjects; }

    public void setUnmappedObjects(SparseArray<Object> unmappedObjects) { this.unmappedObjects = unmappedObjects; }

    public abstract void parse(BserValues values) throws IOException;

    public abstract void serialize(BserWriter writer) throws IOException;
}

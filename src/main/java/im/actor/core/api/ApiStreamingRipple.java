/*
 * Pairs a user id with a long value named occurred, as fields 1 and 2 of a Bser struct. It is the
 * element type of the list in ApiStreamingRipplesWithTs. parse keeps unknown fields, and serialize
 * writes them again after the two known ones.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import java.io.IOException;

public class ApiStreamingRipple extends BserObject {

    private int userId;
    private long occurred;

    /**
     * Both values are primitives, so serialize always writes both fields; the no-argument form
     * leaves them at 0 until parse.
     */
    public ApiStreamingRipple(int userId, long occurred) {
        this.userId = userId;
        this.occurred = occurred;
    }

    public ApiStreamingRipple() {

    }

    public int getUserId() {
        return this.userId;
    }

    public long getOccurred() {
        return this.occurred;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.userId = values.getInt(1);
        this.occurred = values.getLong(2);
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.userId);
        writer.writeLong(2, this.occurred);
        // Unmapped fields are written by walking the SparseArray by index and looking up each
        // value by its key, so each keeps its original field number.
        if (this.getUnmappedObjects() != null) {
            SparseArray<Object> unmapped = this.getUnmappedObjects();
            for (int i = 0; i < unmapped.size(); i++) {
                int key = unmapped.keyAt(i);
                writer.writeUnmapped(key, unmapped.get(key));
            }
        }
    }

    @Override
    public String toString() {
        String res = "struct StreamingRipple{";
        res += "userId=" + this.userId;
        res += ", occurred=" + this.occurred;
        res += "}";
        return res;
    }
}

/*
 * Holds a list of user ids as repeated int field 1 of a Bser struct. Each entry is a bare int,
 * whereas ApiStreamingRipplesWithTs carries both a user id and an occurred value per entry.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ApiStreamingRipples extends BserObject {

    /**
     * Boxed Integer list as returned by getRepeatedInt; null until the list constructor or parse
     * sets it.
     */
    private List<Integer> userIds;

    public ApiStreamingRipples(@NotNull List<Integer> userIds) {
        this.userIds = userIds;
    }

    public ApiStreamingRipples() {

    }

    @NotNull
    public List<Integer> getUserIds() {
        return this.userIds;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.userIds = values.getRepeatedInt(1);
        // Leftover fields go to the unmapped store only when some remain. A message with just
        // field 1 leaves the store unset, and serialize then writes nothing extra.
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedInt(1, this.userIds);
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
        String res = "struct StreamingRipples{";
        res += "userIds=" + this.userIds;
        res += "}";
        return res;
    }
}

/*
 * Service extension with header 23 that holds a list of integer user ids in repeated field 1, plus
 * any unknown fields kept for re-encoding.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ApiServiceExOnlyForUsers extends ApiServiceEx {

    /**
     * Keeps the caller's list object itself, so later changes to that list show up in getUserIds
     * and in serialize.
     */
    public ApiServiceExOnlyForUsers(@NotNull List<Integer> userIds){
        this.userIds = userIds;

    }

    public ApiServiceExOnlyForUsers() {

    }

    private List<Integer> userIds;

    @Override
    public int getHeader() {
        return 23;
    }

    @NotNull
    public List<Integer> getUserIds() {
        return this.userIds;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Each parse replaces the whole list with what field 1 holds.
        this.userIds = values.getRepeatedInt(1);
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Writes every id in list order under field number 1.
        writer.writeRepeatedInt(1, this.userIds);
        // Unmapped fields follow the ids, so parse's own fields come first on the wire.
        if (getUnmappedObjects() != null) {
            SparseArray<Object> unmapped = getUnmappedObjects();
            for (int i=0;i<unmapped.size();i++) {
                int key = unmapped.keyAt(i);
                writer.writeUnmapped(key, unmapped.get(key));
            }
        }
    }

    @Override
    public String toString() {
        String res = "struct ServiceExOnlyForUsers{";
        res += "userIds=" + this.userIds;
        return res + "}";
    }
}

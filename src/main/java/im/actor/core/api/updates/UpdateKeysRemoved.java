/*
 * Carries a user id, a key group id and a list of long key ids as a binary update. parse decodes
 * them from fields 1, 2 and 3, and serialize encodes them under the same numbers, with the list as
 * repeated longs. fromBytes builds one from raw bytes through Bser.parse, and getHeaderKey returns
 * HEADER to identify the update type.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UpdateKeysRemoved extends Update {

    public static final int HEADER = 0x71;
    public static UpdateKeysRemoved fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateKeysRemoved(), data);
    }

    private int uid;
    private int keyGroupId;
    private List<Long> keyIds;

    public UpdateKeysRemoved(int uid, int keyGroupId, @NotNull List<Long> keyIds) {
        this.uid = uid;
        this.keyGroupId = keyGroupId;
        this.keyIds = keyIds;
    }

    /**
     * Leaves uid and keyGroupId at 0 and keyIds null until parse assigns all three.
     */
    public UpdateKeysRemoved() {

    }

    public int getUid() {
        return this.uid;
    }

    public int getKeyGroupId() {
        return this.keyGroupId;
    }

    /**
     * Returns the stored list itself, the same reference the constructor or parse set, so changes
     * made through it alter this update.
     */
    @NotNull
    public List<Long> getKeyIds() {
        return this.keyIds;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uid = values.getInt(1);
        this.keyGroupId = values.getInt(2);
        this.keyIds = values.getRepeatedLong(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.uid);
        writer.writeInt(2, this.keyGroupId);
        writer.writeRepeatedLong(3, this.keyIds);
    }

    @Override
    public String toString() {
        String res = "update KeysRemoved{";
        res += "uid=" + this.uid;
        res += ", keyGroupId=" + this.keyGroupId;
        res += ", keyIds=" + this.keyIds;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}

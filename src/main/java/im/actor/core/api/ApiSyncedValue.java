/*
 * Pairs a long id with an optional byte array, as fields 1 and 2 of a Bser struct. The id is
 * always written and the bytes only when non-null. parse mirrors this with get for the id and opt
 * for the bytes, so an absent field 2 reads back as null.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public class ApiSyncedValue extends BserObject {

    private long id;
    /**
     * Stored as passed in; the getter returns this same array reference.
     */
    private byte[] value;

    public ApiSyncedValue(long id, @Nullable byte[] value) {
        this.id = id;
        this.value = value;
    }

    public ApiSyncedValue() {

    }

    public long getId() {
        return this.id;
    }

    @Nullable
    public byte[] getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getLong(1);
        // optBytes leaves value null when field 2 is absent.
        this.value = values.optBytes(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.id);
        if (this.value != null) {
            writer.writeBytes(2, this.value);
        }
    }

    @Override
    public String toString() {
        String res = "struct SyncedValue{";
        res += "id=" + this.id;
        res += ", value=" + this.value;
        res += "}";
        return res;
    }
}

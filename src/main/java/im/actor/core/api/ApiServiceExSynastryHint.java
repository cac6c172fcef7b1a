/*
 * Service extension with header 29 that holds one required string in field 1, plus any unknown
 * fields kept for re-encoding. Its layout matches ApiServiceExHint, and the two differ only by
 * header, which is all that fromBytes uses to choose between them.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ApiServiceExSynastryHint extends ApiServiceEx {

    public ApiServiceExSynastryHint(@NotNull String hintText){
        this.hintText = hintText;

    }

    /**
     * Leaves hintText null until parse runs; serializing before then throws.
     */
    public ApiServiceExSynastryHint() {

    }

    private String hintText;

    @Override
    public int getHeader() {
        return 29;
    }

    @NotNull
    public String getHintText() {
        return this.hintText;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The value is read from field 1, the same number serialize writes.
        this.hintText = values.getString(1);
        // Extra fields are kept as unmapped, so a round trip does not lose them.
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null hintText makes serialize throw IOException before any field is written.
        if (this.hintText == null) {
            throw new IOException();
        }
        writer.writeString(1, this.hintText);
        // Unknown fields are re-emitted after field 1, in the SparseArray's index order.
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
        String res = "struct ServiceExSynastryHint{";
        res += "hintText=" + this.hintText;
        return res + "}";
    }
}

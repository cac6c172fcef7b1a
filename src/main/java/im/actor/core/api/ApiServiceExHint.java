/*
 * Service extension with header 28 that holds one required string in field 1, plus any unknown
 * fields kept for re-encoding.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ApiServiceExHint extends ApiServiceEx {

    public ApiServiceExHint(@NotNull String hintText){
        this.hintText = hintText;

    }

    /**
     * Leaves hintText null until parse runs; serializing before then throws.
     */
    public ApiServiceExHint() {

    }

    private String hintText;

    @Override
    public int getHeader() {
        return 28;
    }

    @NotNull
    public String getHintText() {
        return this.hintText;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.hintText = values.getString(1);
        // Extra fields beyond field 1 are preserved as unmapped rather than dropped.
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null hintText makes serialize throw IOException before anything is written, for
        // example on an instance built with the no-arg constructor and never parsed.
        if (this.hintText == null) {
            throw new IOException();
        }
        writer.writeString(1, this.hintText);
        // Unknown fields are written after field 1, so they do not reorder the known data.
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
        String res = "struct ServiceExHint{";
        res += "hintText=" + this.hintText;
        return res + "}";
    }
}

/*
 * Describes a call summary as the ApiTextMessageEx subtype with header 0x06. It holds an int type
 * in field 1 and an optional duration string in field 2. parse keeps unknown fields, and serialize
 * writes them after the known ones.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public class ApiTextCallSummary extends ApiTextMessageEx {

    /**
     * Primitive, so it is always written; the no-argument form leaves it 0 until parse.
     */
    private int type;
    /**
     * Held as text rather than as a number; when null, field 2 is omitted.
     */
    private String duration;

    public ApiTextCallSummary(int type, @Nullable String duration) {
        this.type = type;
        this.duration = duration;
    }

    public ApiTextCallSummary() {

    }

    /**
     * Fixed at 0x06 for this subtype; it is not part of the fields that parse and serialize
     * handle.
     */
    @Override
    public int getHeader() {
        return 0x06;
    }

    public int getType() {
        return this.type;
    }

    @Nullable
    public String getDuration() {
        return this.duration;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.type = values.getInt(1);
        // optString leaves duration null when field 2 is absent.
        this.duration = values.optString(2);
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.type);
        if (this.duration != null) {
            writer.writeString(2, this.duration);
        }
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
        String res = "struct TextCallSummary{";
        res += "duration=" + this.duration;
        res += "}";
        return res;
    }
}

/*
 * Holds a titled value with an optional short flag, as fields 1 to 3 of a Bser struct. Title and
 * value are required: parse reads them with get, and serialize throws IOException if either is
 * null, checking title first. The flag is a boxed Boolean, so absent, true and false stay
 * distinct, and only a non-null flag is written.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ApiTextModernField extends BserObject {

    private String title;
    private String value;
    private Boolean isShort;

    public ApiTextModernField(@NotNull String title, @NotNull String value, @Nullable Boolean isShort) {
        this.title = title;
        this.value = value;
        this.isShort = isShort;
    }

    public ApiTextModernField() {

    }

    @NotNull
    public String getTitle() {
        return this.title;
    }

    @NotNull
    public String getValue() {
        return this.value;
    }

    /**
     * Returns the boxed flag. Null means field 3 was absent, so unboxing the result directly would
     * throw NullPointerException.
     */
    @Nullable
    public Boolean isShort() {
        return this.isShort;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.title = values.getString(1);
        this.value = values.getString(2);
        // optBool leaves isShort null when field 3 is absent.
        this.isShort = values.optBool(3);
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Checks run in field order. A null title throws before any field is written; with only
        // value null, field 1 has already gone to the writer when the throw happens.
        if (this.title == null) {
            throw new IOException();
        }
        writer.writeString(1, this.title);
        if (this.value == null) {
            throw new IOException();
        }
        writer.writeString(2, this.value);
        if (this.isShort != null) {
            writer.writeBool(3, this.isShort);
        }
        // Unknown fields kept by parse are written last, after field 3 if it is present.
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
        String res = "struct TextModernField{";
        res += "title=" + this.title;
        res += ", value=" + this.value;
        res += ", isShort=" + this.isShort;
        res += "}";
        return res;
    }
}

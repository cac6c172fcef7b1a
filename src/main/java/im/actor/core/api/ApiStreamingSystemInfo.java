/*
 * Pairs an optional audience entry with a required text, as fields 1 and 2 of a Bser struct;
 * ApiStreamingSystemInfoList holds a list of these. parse reads the audience with opt and the text
 * with get. serialize mirrors this: it skips a null audience, but a null text makes it throw.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ApiStreamingSystemInfo extends BserObject {

    private ApiStreamingAudience audience;
    private String text;

    public ApiStreamingSystemInfo(@Nullable ApiStreamingAudience audience, @NotNull String text) {
        this.audience = audience;
        this.text = text;
    }

    public ApiStreamingSystemInfo() {

    }

    @Nullable
    public ApiStreamingAudience getAudience() {
        return this.audience;
    }

    @NotNull
    public String getText() {
        return this.text;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // optObj receives a fresh empty ApiStreamingAudience to parse into; if field 1 is absent,
        // audience stays null.
        this.audience = values.optObj(1, new ApiStreamingAudience());
        this.text = values.getString(2);
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.audience != null) {
            writer.writeObject(1, this.audience);
        }
        // A null text throws an IOException with no message, and field 2 is never written.
        if (this.text == null) {
            throw new IOException();
        }
        writer.writeString(2, this.text);
        if (this.getUnmappedObjects() != null) {
            SparseArray<Object> unmapped = this.getUnmappedObjects();
            for (int i = 0; i < unmapped.size(); i++) {
                int key = unmapped.keyAt(i);
                // Unknown fields kept by parse are written after field 2, under their original
                // numbers.
                writer.writeUnmapped(key, unmapped.get(key));
            }
        }
    }

    @Override
    public String toString() {
        String res = "struct StreamingSystemInfo{";
        res += "audience=" + this.audience;
        res += ", text=" + this.text;
        res += "}";
        return res;
    }
}

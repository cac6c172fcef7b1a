/*
 * Wraps a list of strings as a Bser struct whose only known field is 1, a repeated string. parse
 * reads the list and keeps any other fields, and serialize writes those back after it, so a round
 * trip keeps fields this class does not know.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ApiStreamingPayloads extends BserObject {

    /**
     * Null until the list constructor or parse sets it.
     */
    private List<String> payloads;

    public ApiStreamingPayloads(@NotNull List<String> payloads) {
        this.payloads = payloads;
    }

    public ApiStreamingPayloads() {

    }

    @NotNull
    public List<String> getPayloads() {
        return this.payloads;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.payloads = values.getRepeatedString(1);
        // Example: if the input carries fields 1 and 4, field 4 goes into the unmapped store and
        // is written back after field 1. When nothing remains, the store is left untouched.
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedString(1, this.payloads);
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
        String res = "struct StreamingPayloads{";
        res += "payloads=" + this.payloads;
        res += "}";
        return res;
    }
}

/*
 * Holds a list of ApiStreamingRipple entries as repeated object field 1 of a Bser struct. Like the
 * other structs here, it keeps unknown fields on parse and writes them again on serialize.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ApiStreamingRipplesWithTs extends BserObject {

    private List<ApiStreamingRipple> ripples;

    public ApiStreamingRipplesWithTs(@NotNull List<ApiStreamingRipple> ripples) {
        this.ripples = ripples;
    }

    public ApiStreamingRipplesWithTs() {

    }

    @NotNull
    public List<ApiStreamingRipple> getRipples() {
        return this.ripples;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // parse first counts the entries in field 1 and builds that many empty ApiStreamingRipple
        // instances. It then hands the list to getRepeatedObj, whose result becomes the field.
        // With three entries on the wire, three blank ripples are created; a count of zero passes
        // an empty list.
        List<ApiStreamingRipple> _ripples = new ArrayList<ApiStreamingRipple>();
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _ripples.add(new ApiStreamingRipple());
        }
        this.ripples = values.getRepeatedObj(1, _ripples);
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each element is written as a nested object under the same field number 1.
        writer.writeRepeatedObj(1, this.ripples);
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
        String res = "struct StreamingRipplesWithTs{";
        res += "ripples=" + this.ripples;
        res += "}";
        return res;
    }
}

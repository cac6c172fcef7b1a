/*
 * Wraps a list of ApiStreamingAudience records stored as repeated object field 1. parse prepares
 * one blank record per stored entry before reading them, and serialize writes the list back along
 * with any unknown fields.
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

public class ApiStreamingAudiences extends BserObject {

    /**
     * Stores the caller's list object itself, not a copy.
     */
    public ApiStreamingAudiences(@NotNull List<ApiStreamingAudience> audiences){
        this.audiences = audiences;

    }

    public ApiStreamingAudiences() {

    }

    private List<ApiStreamingAudience> audiences;

    @NotNull
    public List<ApiStreamingAudience> getAudiences() {
        return this.audiences;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getRepeatedObj receives one blank instance per stored entry to fill. For example, three
        // entries in field 1 give three new ApiStreamingAudience objects.
        List<ApiStreamingAudience> audiences = new ArrayList<ApiStreamingAudience>();
        for (int i=0;i<values.getRepeatedCount(1);i++){
            audiences.add(new ApiStreamingAudience());
        }
        // The list returned here replaces any earlier audiences.
        this.audiences = values.getRepeatedObj(1, audiences);
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each element is written under field 1, in list order.
        writer.writeRepeatedObj(1, this.audiences);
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
        String res ="struct StreamingAudiences{";
        // Relies on each element's toString, so every audience is printed in full.
        res += "audiences=" + this.audiences;
        return res + "}";
    }
}

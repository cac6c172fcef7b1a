/*
 * Holds a list of ApiStreamingSystemInfo entries as repeated object field 1 of a Bser struct. It
 * follows the same parse and serialize pattern as ApiStreamingRipplesWithTs, including keeping
 * unknown fields for the round trip.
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

public class ApiStreamingSystemInfoList extends BserObject {

    /**
     * Null until the list constructor or parse sets it.
     */
    private List<ApiStreamingSystemInfo> systemInfoList;

    public ApiStreamingSystemInfoList(@NotNull List<ApiStreamingSystemInfo> systemInfoList) {
        this.systemInfoList = systemInfoList;
    }

    public ApiStreamingSystemInfoList() {

    }

    @NotNull
    public List<ApiStreamingSystemInfo> getSystemInfoList() {
        return this.systemInfoList;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // One blank ApiStreamingSystemInfo is made per entry counted in field 1. Two entries on
        // the wire give a two-element list before getRepeatedObj runs, and its returned list is
        // stored.
        List<ApiStreamingSystemInfo> _systemInfoList = new ArrayList<ApiStreamingSystemInfo>();
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _systemInfoList.add(new ApiStreamingSystemInfo());
        }
        this.systemInfoList = values.getRepeatedObj(1, _systemInfoList);
        // Any fields besides 1 are kept for serialize, which writes them after the list.
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.systemInfoList);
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
        String res = "struct StreamingSystemInfoList{";
        res += "systemInfoList=" + this.systemInfoList;
        res += "}";
        return res;
    }
}

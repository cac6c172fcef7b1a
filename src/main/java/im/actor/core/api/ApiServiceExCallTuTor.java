/*
 * Service extension with header 27 that has no fields of its own. parse keeps anything present as
 * unmapped, and serialize writes it back, so the content survives a round trip unchanged.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import java.io.IOException;

public class ApiServiceExCallTuTor extends ApiServiceEx {

    public ApiServiceExCallTuTor(){

    }


    @Override
    public int getHeader() {
        return 27;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Every field in this message counts as unknown, so all of them end up here.
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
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
        // Always prints empty braces, even when unmapped fields are held.
        String res = "struct ServiceExCallTuTor{";
        return res + "}";
    }
}

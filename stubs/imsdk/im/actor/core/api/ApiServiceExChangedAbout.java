// Part of the stand-in for the IM SDK: service extension "ChangedAbout".
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ApiServiceExChangedAbout extends ApiServiceEx {
    public static final int HEADER = 19;

    private String about;

    public ApiServiceExChangedAbout(String about) {
        this.about = about;
    }

    public ApiServiceExChangedAbout() {
    }

    public String getAbout() { return about; }

    @Override
    public int getHeader() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.about = values.optString(1);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.about != null) writer.writeString(1, this.about);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}

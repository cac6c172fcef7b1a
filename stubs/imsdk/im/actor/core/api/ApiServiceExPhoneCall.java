// Part of the stand-in for the IM SDK: service extension "PhoneCall".
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ApiServiceExPhoneCall extends ApiServiceEx {
    public static final int HEADER = 16;

    private int duration;

    public ApiServiceExPhoneCall(int duration) {
        this.duration = duration;
    }

    public ApiServiceExPhoneCall() {
    }

    public int getDuration() { return duration; }

    @Override
    public int getHeader() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.duration = values.getInt(1);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.duration);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}

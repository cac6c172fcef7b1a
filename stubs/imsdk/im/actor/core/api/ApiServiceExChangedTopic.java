// Part of the stand-in for the IM SDK: service extension "ChangedTopic".
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ApiServiceExChangedTopic extends ApiServiceEx {
    public static final int HEADER = 18;

    private String topic;

    public ApiServiceExChangedTopic(String topic) {
        this.topic = topic;
    }

    public ApiServiceExChangedTopic() {
    }

    public String getTopic() { return topic; }

    @Override
    public int getHeader() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.topic = values.optString(1);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.topic != null) writer.writeString(1, this.topic);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}

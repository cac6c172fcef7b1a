// Part of the stand-in for the IM SDK: markdown form of a text message.
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;
import java.io.IOException;

public class ApiTextExMarkdown extends ApiTextMessageEx {
    public static final int HEADER = 3;

    private String markdown;

    public ApiTextExMarkdown(String markdown) {
        this.markdown = markdown;
    }

    public ApiTextExMarkdown() {
    }

    public String getMarkdown() { return markdown; }

    @Override
    public int getHeader() { return HEADER; }

    @Override
    public void parse(BserValues values) throws IOException {
        this.markdown = values.getString(1);
        if (values.hasRemaining()) setUnmappedObjects(values.buildRemaining());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeString(1, this.markdown);
        SparseArray<Object> unmapped = getUnmappedObjects();
        if (unmapped != null) for (int i = 0; i < unmapped.size(); i++) writer.writeUnmapped(unmapped.keyAt(i), unmapped.get(unmapped.keyAt(i)));
    }
}

// Part of the stand-in for the IM SDK: one stored list item (key, sort order, search text, bytes).
package im.actor.runtime.storage;

public class ListEngineRecord {
    private final long key;
    private final long order;
    private final String query;
    private final byte[] data;

    public ListEngineRecord(long key, long order, String query, byte[] data) {
        this.key = key;
        this.order = order;
        this.query = query;
        this.data = data;
    }

    public long getKey() { return key; }

    public long getOrder() { return order; }

    public String getQuery() { return query; }

    public byte[] getData() { return data; }
}

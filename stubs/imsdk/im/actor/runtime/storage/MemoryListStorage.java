// Part of the stand-in for the IM SDK: in-memory list store.
package im.actor.runtime.storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MemoryListStorage implements ListStorageDisplayEx {
    private final HashMap<Long, ListEngineRecord> records = new HashMap<>();

    @Override
    public synchronized void updateOrAdd(ListEngineRecord record) { records.put(record.getKey(), record); }

    @Override
    public synchronized void delete(long key) { records.remove(key); }

    @Override
    public synchronized ListEngineRecord loadItem(long key) { return records.get(key); }

    @Override
    public synchronized List<ListEngineRecord> loadAll() {
        ArrayList<ListEngineRecord> res = new ArrayList<>(records.values());
        Collections.sort(res, (a, b) -> Long.compare(b.getOrder(), a.getOrder()));
        return res;
    }

    @Override
    public synchronized int getCount() { return records.size(); }

    @Override
    public synchronized List<ListEngineRecord> loadForward(Long sortKey, int limit) {
        ArrayList<ListEngineRecord> res = new ArrayList<>();
        for (ListEngineRecord r : loadAll()) {
            if (res.size() >= limit) break;
            if (sortKey == null || r.getOrder() < sortKey) res.add(r);
        }
        return res;
    }
}

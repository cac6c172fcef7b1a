// Part of the stand-in for the IM SDK: a keyed list store.
package im.actor.runtime.storage;

import java.util.List;

public interface ListStorage {
    void updateOrAdd(ListEngineRecord record);

    void delete(long key);

    ListEngineRecord loadItem(long key);

    List<ListEngineRecord> loadAll();

    int getCount();
}

// Part of the stand-in for the IM SDK: a list store that pages by sort order (highest first).
package im.actor.runtime.storage;

import java.util.List;

public interface ListStorageDisplayEx extends ListStorage {
    /** Up to limit records whose order is below sortKey (all when sortKey is null), highest first. */
    List<ListEngineRecord> loadForward(Long sortKey, int limit);
}

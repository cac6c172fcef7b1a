/*
 * open prepares the directory for the given version before building the cache on it. put forwards
 * to putStream, and getInputStream forwards to getEntry, wrapping a hit in an InputStreamEntry.
 */
package com.belvono.starcity.persistence;

import com.belvono.starcity.cache.DiskCache;
import com.belvono.starcity.util.cache.SnapshotEntry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Earlier name of DiskCache, with the member names DownLoadManager uses.
 */
public class LargeImageLruCache extends DiskCache {

    /**
     * A cached entry's stream.
     */
    public static class InputStreamEntry {
        /**
         * The stream is taken from the snapshot only when getInputStream is called, and the
         * IOException is passed to the caller.
         */
        private final SnapshotEntry entry;

        InputStreamEntry(SnapshotEntry entry) {
            this.entry = entry;
        }

        public InputStream getInputStream() throws IOException {
            return entry.getStream();
        }
    }

    private LargeImageLruCache(File dir, long maxBytes) {
        super(dir, maxBytes);
    }

    /**
     * prepare runs first, so a cache is only ever built on a directory readied for this version; a
     * failure there throws before construction.
     */
    public static LargeImageLruCache open(File dir, int version, long maxBytes) throws IOException {
        prepare(dir, version);
        return new LargeImageLruCache(dir, maxBytes);
    }

    public void put(String key, InputStream in) throws IOException {
        putStream(key, in);
    }

    public InputStreamEntry getInputStream(String key) throws IOException {
        SnapshotEntry entry = getEntry(key);
        // A missing key gives null rather than an empty entry, so callers must check the result.
        return entry == null ? null : new InputStreamEntry(entry);
    }
}

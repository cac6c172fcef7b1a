package com.belvono.starcity.util.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One entry read from a DiskCache: a stream over the cached file.
 */
public class SnapshotEntry {
    private final File file;

    public SnapshotEntry(File file) {
        this.file = file;
    }

    public InputStream getStream() throws IOException {
        return new FileInputStream(file);
    }

    public long getLength() {
        return file.length();
    }
}

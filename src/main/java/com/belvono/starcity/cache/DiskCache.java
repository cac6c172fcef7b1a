/*
 * Caches files in one folder, each named by the MD5 of its key. open first runs prepare, which
 * empties the folder and writes the new version when the number stored in the .version file
 * differs from the one given. Each write goes to a .tmp file that is then renamed into place. trim
 * then deletes the least recently modified files until the total fits maxBytes. getEntry refreshes
 * a file's modification time, so reads count as use.
 */
package com.belvono.starcity.cache;

import com.belvono.starcity.util.CryptoUtils;
import com.belvono.starcity.util.IOUtils;
import com.belvono.starcity.util.cache.SnapshotEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Files cached by key in one folder, at most maxBytes together: after each write the least
 * recently used files are dropped. A new version empties the folder.
 */
public class DiskCache {

    private static final String VERSION_FILE = ".version";

    private final File dir;
    private final long maxBytes;

    protected DiskCache(File dir, long maxBytes) {
        this.dir = dir;
        this.maxBytes = maxBytes;
    }

    public static DiskCache open(File dir, int version, long maxBytes) throws IOException {
        prepare(dir, version);
        return new DiskCache(dir, maxBytes);
    }

    protected static void prepare(File dir, int version) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File versionFile = new File(dir, VERSION_FILE);
        // A missing version file counts as a mismatch, so a fresh folder gets its .version
        // written.
        String stored = versionFile.exists() ? new String(IOUtils.toByteArray(new java.io.FileInputStream(versionFile)), "UTF-8") : null;
        if (!String.valueOf(version).equals(stored)) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            IOUtils.copy(new java.io.ByteArrayInputStream(String.valueOf(version).getBytes("UTF-8")),
                    new FileOutputStream(versionFile));
        }
    }

    private File fileOf(String key) {
        return new File(dir, CryptoUtils.md5(key));
    }

    public boolean contains(String key) {
        return fileOf(key).exists();
    }

    /**
     * Stores the stream's bytes under the key; the stream is closed.
     */
    public void putStream(String key, InputStream in) throws IOException {
        // If the copy throws, the exception leaves before target.delete, so an existing entry
        // under the final name stays in place.
        File tmp = new File(dir, CryptoUtils.md5(key) + ".tmp");
        IOUtils.copy(in, new FileOutputStream(tmp));
        File target = fileOf(key);
        target.delete();
        if (!tmp.renameTo(target)) {
            throw new IOException("cannot store " + key);
        }
        trim();
    }

    /**
     * Null when the key is not cached.
     */
    public SnapshotEntry getEntry(String key) throws IOException {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return new SnapshotEntry(file);
    }

    public boolean remove(String key) {
        return fileOf(key).delete();
    }

    private void trim() {
        // The .version file and in-progress .tmp files are filtered out, so they are neither
        // counted nor deleted.
        File[] files = dir.listFiles((d, name) -> !name.startsWith(".") && !name.endsWith(".tmp"));
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Files are dropped oldest first. With maxBytes 100 and files of 40, 30 and 50 bytes in
        // age order, the total of 120 falls to 80 after the 40-byte file is deleted, and the loop
        // stops.
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}

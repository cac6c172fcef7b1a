/*
 * Fetches voice clips by url into a named folder under the app cache directory and returns the
 * local file path through PathCallback. getInstance keeps one RecordCache per folder name, and all
 * instances share one OkHttpClient. load answers at once when a finished non-empty file exists.
 * Otherwise a new thread downloads into a temp file, renames it into place, and posts the path, or
 * null, to the main looper.
 */
package com.belvono.starcity.util.cache;

import android.os.Handler;
import android.os.Looper;

import com.belvono.starcity.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Download cache for voice clips: a url is fetched once into a folder of the app's cache dir and
 * handed on as a local path. Callbacks run on the main thread; a failed download gives null.
 */
public class RecordCache {

    public interface PathCallback {
        void onPathReady(String path);
    }

    private static final Map<String, RecordCache> instances = new HashMap<>();
    private static final OkHttpClient client = new OkHttpClient();

    private final String dirName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RecordCache(String dirName) {
        this.dirName = dirName;
    }

    public static synchronized RecordCache getInstance(String dirName) {
        RecordCache cache = instances.get(dirName);
        if (cache == null) {
            cache = new RecordCache(dirName);
            instances.put(dirName, cache);
        }
        return cache;
    }

    public void load(final String url, final PathCallback callback) {
        File dir = new File(MyApplication.getInstance().getCacheDir(), dirName);
        // The name is the url's hash in hex plus its length: url "ab" hashes to 97*31+98 = 3105 =
        // 0xc21 with length 2, giving "c21_2".
        final File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
        // A hit calls back at once on the caller's own thread, not through the handler; an empty
        // file counts as a miss and is fetched again.
        if (file.exists() && file.length() > 0) {
            callback.onPathReady(file.getAbsolutePath());
            return;
        }
        // Each miss starts its own thread, so two loads of one url at the same time both download.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = download(url, file);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPathReady(path);
                    }
                });
            }
        }, "record-cache").start();
    }

    private static String download(String url, File file) {
        File parent = file.getParentFile();
        if (!parent.exists() && !parent.mkdirs()) {
            return null;
        }
        // Each load writes its own temp file, so two loads of one url never write into the same one.
        File temp = new File(parent, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // Copying fully into the temp file before the rename means load never finds a
            // half-written file under the final name.
            return temp.renameTo(file) ? file.getAbsolutePath() : null;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            temp.delete();
            return null;
        }
    }
}

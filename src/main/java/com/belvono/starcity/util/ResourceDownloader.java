/*
 * Singleton, created on first getInstance call, that downloads URLs through one OkHttp client and
 * stores bodies in a 15 MB DiskCache keyed by URL. Cached bodies can be read back as streams or
 * copied to files. A network interceptor checks each request's tag; calls from fetch carry their
 * listener as the tag, so their response bodies report read progress to it. saveToFile tries
 * Fresco's main file cache, then this disk cache, then the network. Opening the disk cache is
 * retried lazily whenever it is still null.
 */
package com.belvono.starcity.util;

import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.belvono.starcity.cache.DiskCache;
import com.belvono.starcity.util.cache.SnapshotEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ResourceDownloader {
    private static final String TAG = "downloadManager";
    private static ResourceDownloader instance;
    private DiskCache diskCache;
    private OkHttpClient client;
    /**
     * Maps each URL to its latest fetch call, holding at most 50 entries with the least recently
     * used dropped. A repeat fetch replaces the entry, and only cancel removes one.
     */
    private android.support.v4.util.LruCache<String, Call> pendingCalls;

    private ResourceDownloader() {
        pendingCalls = new android.support.v4.util.LruCache<>(50);

        client = new OkHttpClient.Builder()
                .addNetworkInterceptor(DownloadInterceptor.create(this))
                .build();

        initDiskCache();
    }

    /**
     * A listener is found only when the request tag is a DownloadListener. Otherwise the response
     * is rebuilt with its original body.
     */
    Response interceptWithProgress(Interceptor.Chain chain) throws IOException {
        Object tag = chain.request().tag();
        DownloadListener listener = tag instanceof DownloadListener ? (DownloadListener) tag : null;
        Response response = chain.proceed(chain.request());

        return listener != null ? response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build() : response.newBuilder().build();
    }

    /**
     * Opens version 1 of the cache in the image directory with a limit of 15×1024×1024 =
     * 15,728,640 bytes. On failure diskCache stays null, and the next fetch, getCachedStream or
     * remove call tries again.
     */
    private void initDiskCache() {
        try {
            final File diskCacheDir = MediaFileUtils.getImageDirectory(true);
            final int diskCacheVersion = 1;
            final long diskCacheSize = 15 * 1024 * 1024;
            diskCache = DiskCache.open(diskCacheDir, diskCacheVersion, diskCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ResourceDownloader getInstance() {
        if (instance == null) {
            instance = new ResourceDownloader();
        }

        return instance;
    }

    /**
     * The listener may be null. Callbacks run on OkHttp's dispatcher thread. Progress events fire
     * while putStream reads the wrapped body. onFailed is called for non-2xx responses, network
     * failure or cancellation, an unavailable cache, a missing entry, or any throwable.
     */
    public void fetch(final String url, final DownloadListener listener) {
        Request request = new Request.Builder().url(url).tag(listener).build();
        Call call = client.newCall(request);
        pendingCalls.put(url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    InputStream inputStream = response.body().byteStream();
                    if (diskCache == null) {
                        initDiskCache();
                    }
                    if (diskCache != null) {
                        // save to cache
                        try {
                            // If the URL is already cached, the new body is not read and the
                            // existing entry is returned.
                            if (!diskCache.contains(url)) {
                                diskCache.putStream(url, inputStream);
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        if (listener != null) {
                            // The listener always receives a stream over the stored cache copy,
                            // not over the network. This method does not close that stream.
                            InputStream is = getCachedStream(url);
                            if (is != null) {
                                listener.onStream(is);
                                return;
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onFailed();
                    }
                } catch (Throwable throwable) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                } finally {
                    // Closing here releases the connection on every path, including the early
                    // return after onStream.
                    response.close();
                }
            }
        });
    }

    public void saveToFile(final String sourceUri, final File outputFile,
                           final DownloadListener listener) {
        // Returns without calling the listener when the URI is empty or the output file is null.
        if (TextUtils.isEmpty(sourceUri) || outputFile == null) {
            return;
        }

        // get from fresco cache
        ImagePipelineFactory instance = ImagePipelineFactory.getInstance();
        // The key is built the way Fresco's default factory does for this URI's encoded image, so
        // it matches entries Fresco stored. The cast requires the file cache to return a
        // FileBinaryResource.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(ImageRequest.fromUri(sourceUri), this);
        BinaryResource resource = instance.getMainFileCache().getResource(cacheKey);
        if (resource != null) {
            File cachedFile = ((FileBinaryResource) resource).getFile();
            if (cachedFile != null && cachedFile.exists()) {
                try {
                    StreamUtils.copy(new FileInputStream(cachedFile), new FileOutputStream(outputFile));

                    if (listener != null) {
                        listener.onFileSaved(outputFile.getPath());
                    }
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        final InputStream inputStream = getCachedStream(sourceUri);
        if (inputStream != null) {
            try {
                StreamUtils.copy(inputStream, new FileOutputStream(outputFile));

                if (listener != null) {
                    listener.onFileSaved(outputFile.getPath());
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // This request carries no tag and is not stored in pendingCalls, so it reports no progress
        // and cancel(url) cannot stop it.
        Request request = new Request.Builder().url(sourceUri).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    InputStream inputStream = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(outputFile);
                    try {
                        StreamUtils.copy(inputStream, out);
                    } finally {
                        out.close();
                    }

                    if (listener != null) {
                        listener.onFileSaved(outputFile.getPath());
                    }
                } catch (Throwable throwable) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Returns a stream over the cached entry, or null when there is no cache, no entry, or an IO
     * error. The caller closes the returned stream.
     */
    public InputStream getCachedStream(String url) {
        if (diskCache == null) {
            initDiskCache();
        }

        if (diskCache != null) {
            try {
                SnapshotEntry entry = diskCache.getEntry(url);
                if (entry != null) {
                    return entry.getStream();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void remove(String url) {
        if (diskCache == null) {
            initDiskCache();
        }

        if (diskCache != null) {
            diskCache.remove(url);
        }
    }

    /**
     * Acts only on a tracked call that is not already cancelled. OkHttp then reports the cancel
     * through onFailure, so fetch's listener receives onFailed.
     */
    public void cancel(String url) {
        if (pendingCalls != null) {
            Call call = pendingCalls.get(url);
            if (call != null && !call.isCanceled()) {
                call.cancel();
                pendingCalls.remove(url);
            }
        }
    }

    /**
     * Passes through content type and length. The source is wrapped once and reused, so repeated
     * source() calls share one buffer and one running total.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody body;
        private final DownloadListener listener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody body, DownloadListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override public MediaType contentType() {
            return body.contentType();
        }

        @Override public long contentLength() {
            return body.contentLength();
        }

        @Override public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(body.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    listener.onProgress(totalBytesRead, body.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }

    /**
     * fetch calls onStream or onFailed; saveToFile calls onFileSaved or onFailed; the wrapped body
     * calls onProgress.
     */
    public interface DownloadListener {
        void onStream(InputStream inputStream);

        void onFailed();

        void onProgress(long bytesRead, long contentLength, boolean done);

        void onFileSaved(String file);
    }

}

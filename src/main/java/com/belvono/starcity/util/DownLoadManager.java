/*
 * Downloads files with one OkHttp client and keeps the results in a disk LRU (LargeImageLruCache)
 * keyed by URL. download streams a response into that cache and gives the listener a stream read
 * back from the cached copy, reporting progress as it goes. downloadAndSaveImage fills a target
 * file from Fresco's main disk cache if it can, then from the LRU, and only then from the network.
 * Listener callbacks run on OkHttp's callback threads. Calls started by download are kept by URL
 * so cancel can stop them. The manager is a lazy singleton, and the LRU is reopened on demand if
 * opening it failed.
 */
package com.belvono.starcity.util;

import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.belvono.starcity.persistence.LargeImageLruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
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

/**
 * 文件下载
 */
public class DownLoadManager {
    private static final String TAG = "downloadManager";

    private static DownLoadManager manager;
    /**
     * An entry stays until cancel removes it or more than 50 URLs push it out; a new download of
     * the same URL replaces the older call.
     */
    private LruCache<String, Call> callCache = new LruCache<>(50);
    private OkHttpClient okHttpClient;

    /**
     * Null when opening fails; each method that uses it calls initLruCache again first.
     */
    private LargeImageLruCache imageLruCache;

    /**
     * The interceptor wraps the body for progress only when the request carries a listener as its
     * tag. So progress goes to the listener passed with that download.
     */
    private DownLoadManager() {
        okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response originalResponse = chain.proceed(chain.request());
                    // tag(Class) returns the value stored under that class by
                    // Request.Builder.tag(Class, T), which only download sets.
                    DownloadListener downloadListener = chain.request().tag(DownloadListener.class);
                    return downloadListener != null ? originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), downloadListener))
                            .build() : originalResponse.newBuilder().build();
                })
                .build();

        initLruCache();
    }

    private void initLruCache() {
        try {
            // The size cap is 30 x 1024 x 1024 = 31,457,280 bytes; on IOException the field stays
            // null.
            imageLruCache = LargeImageLruCache.open(FileUtil.generateLargeImageDir(true), 1, 30L * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static DownLoadManager getInstance() {
        if (manager == null) {
            manager = new DownLoadManager();
        }
        return manager;
    }

    /**
     * 文件下载
     */
    public void download(final String url, final DownloadListener downloadListener) {
        Call call = okHttpClient.newCall(new Request.Builder().url(url)
                .tag(DownloadListener.class, downloadListener).build());
        // Stored before enqueue so that cancel can find the call at once.
        callCache.put(url, call);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.toString());
                if (downloadListener != null) {
                    downloadListener.onDownLoadFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        if (downloadListener != null) {
                            downloadListener.onDownLoadFailure();
                        }
                        return;
                    }
                    // With a listener this body is a ProgressResponseBody, so progress fires while
                    // the cache consumes the stream.
                    InputStream is = response.body().byteStream();
                    if (imageLruCache == null) {
                        initLruCache();
                    }
                    if (imageLruCache != null) {
                        try {
                            // When the URL is already cached, the new body is never read and the
                            // listener gets the existing copy.
                            if (!imageLruCache.contains(url)) {
                                imageLruCache.put(url, is);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (downloadListener != null) {
                            // The listener gets a stream over the cached copy, not the network
                            // stream.
                            InputStream cacheInputStream = getCacheFile(url);
                            if (cacheInputStream != null) {
                                downloadListener.onDownLoadSuccess(cacheInputStream);
                                return;
                            }
                        }
                    }
                    // Reached when the cache cannot be opened or the read-back finds no entry.
                    if (downloadListener != null) {
                        downloadListener.onDownLoadFailure();
                    }
                } catch (Throwable e) {
                    Log.e(TAG, e.toString());
                    if (downloadListener != null) {
                        downloadListener.onDownLoadFailure();
                    }
                } finally {
                    // Runs on every path, including the early returns, so the connection is always
                    // released.
                    response.close();
                }
            }
        });
    }

    public void downloadAndSaveImage(final String url, final File destFile, final DownloadListener listener) {
        if (TextUtils.isEmpty(url) || destFile == null) {
            return;
        }
        // 检测 Fresco 缓存中是否已存在
        ImagePipelineFactory factory = ImagePipelineFactory.getInstance();
        // The key is built the way Fresco keys encoded images for this URI, so a file Fresco
        // already downloaded for display can be found.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest
                .fromUri(url), this);
        BinaryResource resource = factory.getMainFileCache().getResource(cacheKey);

        if (resource != null) {
            File file = ((FileBinaryResource) resource).getFile();
            if (file != null && file.exists()) {
                try {
                    // 存在，直接复制到输出目录，不用重新下载
                    IOUtils.copy(new FileInputStream(file), new FileOutputStream(destFile));
                    if (listener != null) {
                        listener.onDownLoadSuccess(destFile.getPath());
                    }
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The second source is the LRU filled by download.
        InputStream cacheImageIns = getCacheFile(url);
        if (cacheImageIns != null) {
            try {
                IOUtils.copy(cacheImageIns, new FileOutputStream(destFile));
                if (listener != null) {
                    listener.onDownLoadSuccess(destFile.getPath());
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The network result goes only to destFile and is not added to the LRU cache. No progress
        // is reported.
        Call call = okHttpClient.newCall(new Request.Builder().url(url).build());

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.toString());
                if (listener != null) {
                    listener.onDownLoadFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Closed here explicitly because this callback has no finally block.
                    if (!response.isSuccessful()) {
                        response.close();
                        if (listener != null) {
                            listener.onDownLoadFailure();
                        }
                        return;
                    }
                    InputStream is = response.body().byteStream();
                    // FileOutputStream truncates destFile, so any earlier contents are replaced.
                    IOUtils.copy(is, new FileOutputStream(destFile));
                    if (listener != null) {
                        listener.onDownLoadSuccess(destFile.getPath());
                    }
                } catch (Throwable e) {
                    Log.e(TAG, e.toString());
                    if (listener != null) {
                        listener.onDownLoadFailure();
                    }
                }
            }
        });
    }

    /**
     * Returns null when the cache cannot be opened, the URL has no entry, or reading fails.
     */
    public InputStream getCacheFile(String url) {
        if (imageLruCache == null) {
            initLruCache();
        }

        if (imageLruCache != null) {
            try {
                LargeImageLruCache.InputStreamEntry streamEntry = imageLruCache.getInputStream(url);
                if (streamEntry != null) {
                    return streamEntry.getInputStream();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void removeCacheFile(String url) {
        if (imageLruCache == null) {
            initLruCache();
        }
        if (imageLruCache != null) {
            // Drops the cached copy so the next download reads from the network again.
            imageLruCache.remove(url);
        }
    }

    /**
     * 取消下载
     */
    public void cancel(String url) {
        if (callCache != null) {
            Call call = callCache.get(url);
            // Calls that are already cancelled stay in callCache; a successful cancel removes the
            // entry.
            if (call != null && !call.isCanceled()) {
                call.cancel();

                callCache.remove(url);
            }
        }
    }

    public interface DownloadListener {
        /**
         * Used by downloadAndSaveImage; the stream overload is used by download.
         */
        void onDownLoadSuccess(String imagePath);

        void onDownLoadSuccess(InputStream ins);

        void onDownLoadFailure();

        /**
         * @param total the byte length of the content being downloaded.
         * @param done  whether or not the download is completed.
         */
        void onDownLoadProgress(long current, long total, boolean done);
    }

    /**
     * Wraps a response body so that each read reports progress to the listener; type and length
     * are taken from the wrapped body.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final DownloadListener progressListener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, DownloadListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once, so repeated calls share one buffer and one byte counter; a new wrapper
            // would restart the count.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                // Running total for this one body.
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Called on every read, including the final -1 read that sets done; for
                    // example, a 10,000-byte body read in chunks of 8,192 and 1,808 reports 8192,
                    // then 10000, then 10000 with done true.
                    progressListener.onDownLoadProgress(totalBytesRead,
                            responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}

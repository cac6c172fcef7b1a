/*
 * Adapts ResourceDownloader to OkHttp's Interceptor interface by forwarding every intercept call
 * to its interceptWithProgress, which decides whether the response body gets progress reporting.
 */
package com.belvono.starcity.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class DownloadInterceptor implements Interceptor {
    private final ResourceDownloader downloader;

    public static Interceptor create(ResourceDownloader downloader) {
        return new DownloadInterceptor(downloader);
    }

    private DownloadInterceptor(ResourceDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return downloader.interceptWithProgress(chain);
    }
}

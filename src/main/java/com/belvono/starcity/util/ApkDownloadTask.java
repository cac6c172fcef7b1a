/*
 * Downloads an APK from the URL passed to execute, writes it to a fixed file in an "apk" folder,
 * shows progress in a notification, and opens the system installer when the download succeeds.
 * doInBackground returns the file's absolute path, or an empty string on any failure. Both
 * onPostExecute and onCancelled pass that string to onDownloadComplete, which treats an empty
 * string as failure. Progress is published as a pair of values: bytes written so far and the total
 * length. The calling context is held weakly. Notifications fall back to the application instance
 * when that context is gone, but toasts and the install step are skipped.
 */
package com.belvono.starcity.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.util.ui.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApkDownloadTask extends AsyncTask<String, Integer, String> {
    private static final String TAG = ApkDownloadTask.class.getSimpleName();

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private static final long PROGRESS_INTERVAL_MS = 500L;

    /**
     * Weak, so a running download does not keep an Activity alive. Always read it through
     * getContext or getSafeContext.
     */
    private WeakReference<Context> contextRef;
    /**
     * Built from the constructor's context. It holds one notification builder that every progress
     * and result update reuses.
     */
    private DownloadNotifier notifier;

    public ApkDownloadTask(Context context) {
        contextRef = new WeakReference<Context>(context);
        notifier = new DownloadNotifier(context);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the download starts. The toast is skipped if the caller's
        // context has already been collected.
        Context context = getContext();
        if (context != null) {
            ToastUtils.showToastAsync(context, "开始下载...");
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        return downloadApk(strings);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    @Override
    protected void onPostExecute(String s) {
        onDownloadComplete(s);
    }

    /**
     * After cancel this usually receives the empty string from the download loop. It can also
     * receive a full path if cancellation came after the loop ended; onDownloadComplete checks
     * isCancelled first, so that case is still reported as a cancellation.
     */
    @Override
    protected void onCancelled(String s) {
        onDownloadComplete(s);
    }

    /**
     * Expects exactly the pair that downloadApk publishes: values[0] is bytes written and
     * values[1] is the total content length.
     */
    protected void updateProgress(Integer... values) {
        Integer progress = values[0];
        Integer contentLength = values[1];
        AppLogger.logVerbose(TAG, "progress:" + progress
                + ", " + (progress + 0.1) / contentLength + "%");

        // Uses the fallback context so the progress notification keeps updating after the caller's
        // context is collected.
        Context context = getSafeContext();
        if (context != null) {
            notifier.showProgress(context, progress, contentLength);
        }
    }

    /**
     * Only strings[0] is used. Returns an empty path when no context is available, the response is
     * not 2xx, there is no body, the length is zero or unknown, space is short, the task is
     * cancelled, or any exception occurs.
     */
    protected String downloadApk(String... strings) {
        String apkPath = "";

        Context context = getSafeContext();
        if (context == null) {
            return apkPath;
        }

        final String url = strings[0];
        AppLogger.logVerbose(TAG, "start download:\nurl=" + url);
        Response response = null;
        OutputStream output = null;
        try {
            Request request = new Request.Builder().url(url).build();
            response = new OkHttpClient().newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    // OkHttp reports -1 when the length is unknown, so responses without a
                    // Content-Length are rejected by the check below.
                    int contentLength = (int) body.contentLength();
                    if (contentLength <= 0) {
                        return apkPath;
                    }

                    // The file name is fixed, so each download replaces the previous APK; any
                    // existing file is deleted first.
                    File file = new File(getApkDir(context), "starcity.apk");
                    if (file.exists()) {
                        file.delete();
                    }

                    // Free space is block size times available blocks, computed as long. For
                    // example, 4096 × 1,000,000 = 4,096,000,000 bytes, which is more than an int
                    // can hold. The download goes ahead only if free space is strictly greater
                    // than contentLength.
                    StatFs fs = new StatFs(getApkDir(context).getPath());
                    long availableSize = (long) fs.getBlockSize() * (long) fs.getAvailableBlocks();
                    if (Math.abs(availableSize) <= contentLength) {
                        AppLogger.logVerbose(TAG, "not enough space, require " + contentLength
                                + " bytes, while only " + availableSize
                                + "bytes available, file=" + file.getAbsolutePath());
                        return apkPath;
                    }

                    InputStream is = body.byteStream();
                    output = new FileOutputStream(file);
                    byte buffer[] = new byte[1024];
                    int downloadSize = 0;

                    // The first chunk is read before publishing 0/total, so the notification shows
                    // an empty bar before any bytes are written.
                    int len1 = is.read(buffer);
                    publishProgress(0, contentLength);
                    long now = System.currentTimeMillis();
                    long lastPublish = 0;
                    while (len1 != -1) {
                        // Cancellation is checked before each write, so a cancelled run writes
                        // nothing more and returns an empty path. The partial file remains until
                        // the next run deletes it.
                        if (isCancelled()) {
                            output.close();
                            is.close();
                            AppLogger.logVerbose(TAG, "download cancelled");
                            return apkPath;
                        }
                        output.write(buffer, 0, len1);
                        downloadSize += len1;
                        len1 = is.read(buffer);

                        // lastPublish holds the milliseconds since now was last reset. Once it
                        // passes 500, progress is published and now is reset, so updates come at
                        // most about every half second.
                        if (lastPublish > PROGRESS_INTERVAL_MS) {
                            publishProgress(downloadSize, contentLength);
                            now = System.currentTimeMillis();
                        }
                        lastPublish = System.currentTimeMillis() - now;
                    }
                    output.close();
                    is.close();
                    // The path is set only after the loop finishes and both streams are closed, so
                    // every earlier return yields an empty string.
                    apkPath = file.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            AppLogger.logVerbose(TAG, "auto download cp apk failed:" + e.getMessage());
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception ignored) {
                }
            }
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }

        return apkPath;
    }

    protected void onDownloadComplete(String apkPath) {
        Context context = getContext();

        // Posts the result and then immediately cancels the notification, so no download
        // notification remains after any run.
        Context safeContext = getSafeContext();
        if (safeContext != null) {
            if (TextUtils.isEmpty(apkPath)) {
                notifier.showResult(safeContext, false);
            } else {
                notifier.showResult(safeContext, true);
            }

            notifier.cancelNotification(safeContext);
        }

        // Toasts and the installer need the caller's own context; if it was collected, nothing
        // more happens.
        if (context != null) {
            if (isCancelled()) {
                // canceled by user
                ToastUtils.showToastResourceAsync(context, R.string.cancel_update);
                return;
            }

            if (TextUtils.isEmpty(apkPath)) {
                ToastUtils.showToastResourceAsync(context, R.string.auto_update_failed);
            } else {
                Intent intent = new Intent();
                // NEW_TASK is required because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                File apkFile = new File(apkPath);
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        uri = MediaFileUtils.getUriForFile(context, apkFile);
                        MediaFileUtils.grantUriToResolvers(context, intent, uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    uri = Uri.fromFile(apkFile);
                }

                if (uri != null) {
                    intent.setDataAndType(uri, APK_MIME_TYPE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToastResourceAsync(context, R.string.auto_install_failed);
                }
            }
        }
    }

    /**
     * Uses the first external cache dir only when WRITE_EXTERNAL_STORAGE is granted and that dir
     * is non-null; otherwise it uses the internal files dir. downloadApk calls this twice, and
     * both calls resolve to the same folder while the permission state is unchanged.
     */
    private File getApkDir(Context context) {
        File extCacheDir = null;
        int permission = android.support.v4.content.ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {

            File[] caches = android.support.v4.content.ContextCompat.getExternalCacheDirs(context);
            if (caches != null && caches.length > 0) {
                extCacheDir = caches[0];
            }
        }

        File appCacheDir = extCacheDir == null ? context.getFilesDir() : extCacheDir;
        File rawDir = new File(appCacheDir, "apk");
        rawDir.mkdirs();
        return rawDir;
    }

    private Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    /**
     * Falls back to the application instance so notifications can still be posted after the
     * caller's context is gone.
     */
    private Context getSafeContext() {
        Context context = getContext();
        if (context == null) {
            context = MyApplication.getInstance();
        }

        return context;
    }
}

/*
 * Each public entry point builds its own UploadManager, asks the server for a token (liveToken for
 * the live upload, qiniuToken otherwise) and subscribes action objects to that request;
 * CompressPathUploadAction, for one, passes the token response to compressPathAndPut, and each
 * failure action is wrapped in SafeErrorAction. The compressing steps run compressToFile through
 * compress, then put the temporary JPEG and delete it once Qiniu answers. Every put's completion
 * goes through urlOf, which turns Qiniu's answer into a url or null. The notify methods log a
 * failure and call onFailed.
 */
package com.belvono.starcity.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.QiniuResponse;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uploads images to Qiniu: each upload first asks the server for an upload token, then sends the
 * image (compressed first where the method says so). A finished upload reports the image's url
 * (the bucket's url prefix and the key), or null when Qiniu refused it; a failed token request or
 * compression reports onFailed.
 * The upload host is Qiniu's, unless the system property starcity.upload.host (host:port) names
 * another one.
 */
public class QiniuUploader {

    /**
     * Prefix for the error log lines written by the notify methods.
     */
    private static final String TAG = QiniuUploader.class.getSimpleName();
    /**
     * Bound used by compressToFile when choosing the power-of-two sample size; see the trace
     * there.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality, on Bitmap.compress's 0 to 100 scale, for the temporary files.
     */
    private static final int JPEG_QUALITY = 80;

    /**
     * onComplete may receive null when Qiniu did not store the image; onFailed means the token
     * request or compression failed.
     */
    public interface UploadCallback {
        void onComplete(String url);

        void onFailed();
    }

    public interface FileUploadCallback {
        void onComplete(String url, int width, int height);

        void onFailed();
    }

    /**
     * FileUploadCallback under the names the web pages' upload uses.
     */
    public static abstract class SizedUploadCallback implements FileUploadCallback {
        public abstract void onComplete2(String url, int width, int height);

        public abstract void onFailed2();

        @Override
        public void onComplete(String url, int width, int height) {
            onComplete2(url, width, height);
        }

        @Override
        public void onFailed() {
            onFailed2();
        }
    }

    /**
     * Called once per entry point, so each upload gets its own manager; with the property unset or
     * empty, the library's default zone is used.
     */
    static UploadManager createUploadManager() {
        String host = System.getProperty("starcity.upload.host");
        if (TextUtils.isEmpty(host)) {
            return new UploadManager();
        }
        // A FixedZone with the single configured host sends every put to that host.
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .build());
    }

    /* -------------------- Entry points -------------------- */

    public static void uploadBitmap(Bitmap bitmap, UploadCallback callback) {
        UploadManager uploadManager = createUploadManager();
        // The token response goes to the first action, an error in the token request to the
        // second; the same two-action shape repeats in each entry point below.
        ApiClient.getService().qiniuToken()
                .compose(RxSchedulers.<QiniuResponse>ioMainTransformer())
                .subscribe(BitmapUploadAction.create(bitmap, uploadManager, callback),
                        new SafeErrorAction(UploadFailureAction.create(callback)));
    }

    public static void uploadStream(InputStream stream, UploadCallback callback) {
        UploadManager uploadManager = createUploadManager();
        // The stream is only read when the token arrives, in putStream, which drains it into
        // memory.
        ApiClient.getService().qiniuToken()
                .compose(RxSchedulers.<QiniuResponse>ioMainTransformer())
                .subscribe(StreamUploadAction.create(stream, uploadManager, callback),
                        new SafeErrorAction(ResultErrorAction.create(callback)));
    }

    /**
     * Compresses the image file, then uploads it.
     */
    public static void uploadCompressedPath(String path, UploadCallback callback) {
        UploadManager uploadManager = createUploadManager();
        ApiClient.getService().qiniuToken()
                .compose(RxSchedulers.<QiniuResponse>ioMainTransformer())
                .subscribe(CompressPathUploadAction.create(path, uploadManager, callback),
                        new SafeErrorAction(UploadStepErrorAction.create(callback)));
    }

    /**
     * Compresses the image file, then uploads it and reports its size.
     */
    public static void uploadPath(String path, FileUploadCallback callback) {
        UploadManager uploadManager = createUploadManager();
        // TokenUploadAction takes callback before manager, the reverse of the other create calls.
        ApiClient.getService().qiniuToken()
                .compose(RxSchedulers.<QiniuResponse>ioMainTransformer())
                .subscribe(TokenUploadAction.create(path, callback, uploadManager),
                        new SafeErrorAction(CallbackFailureAction.create(callback)));
    }

    /**
     * Uploads the file as it is, with the live token.
     */
    public static void uploadForLive(String path, UploadCallback callback) {
        UploadManager uploadManager = createUploadManager();
        // Uses the live token rather than the general one; its failure action forwards to
        // notifyLiveFailed.
        ApiClient.getService().liveToken()
                .compose(RxSchedulers.<QiniuResponse>ioMainTransformer())
                .subscribe(UploadSuccessAction.create(uploadManager, path, callback),
                        new SafeErrorAction(LiveUploadFailureAction.create(callback)));
    }

    /* -------------------- Steps -------------------- */

    static void putBitmap(Bitmap bitmap, UploadManager uploadManager, UploadCallback callback, QiniuResponse response) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 is ignored; the whole image is encoded in memory
        // before the put.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        // The key is passed as null, so the stored key is read back from Qiniu's JSON answer in
        // urlOf.
        uploadManager.put(bos.toByteArray(), null, response.Token, handler(response, callback), null);
    }

    static void putStream(InputStream stream, UploadManager uploadManager, UploadCallback callback, QiniuResponse response) {
        try {
            // IOUtils.toByteArray closes the stream even when reading fails; that IOException is
            // reported through notifyFailed.
            uploadManager.put(IOUtils.toByteArray(stream), null, response.Token, handler(response, callback), null);
        } catch (IOException e) {
            notifyFailed(callback, e);
        }
    }

    static void compressPathAndPut(String path, UploadManager uploadManager, UploadCallback callback, QiniuResponse response) {
        // The temporary file reaches ResponseUploadAction; an IOException thrown by compressToFile
        // reaches UploadErrorAction instead.
        compress(path)
                .subscribe(ResponseUploadAction.create(uploadManager, response, callback),
                        new SafeErrorAction(UploadErrorAction.create(callback)));
    }

    static void putCompressedFile(UploadManager uploadManager, QiniuResponse response, UploadCallback callback, File file) {
        // The completion handler runs for OK and failed puts alike, so the temporary file is
        // deleted either way before the url, or null, is reported.
        uploadManager.put(file, null, response.Token, (key, info, res) -> {
            file.delete();
            handler(response, callback).complete(key, info, res);
        }, null);
    }

    static void compressAndPut(String path, FileUploadCallback callback, UploadManager uploadManager, QiniuResponse response) {
        // Same shape as compressPathAndPut, for the callback that also receives the image size.
        compress(path)
                .subscribe(FileCallbackAction.create(uploadManager, response, callback),
                        new SafeErrorAction(CallbackErrorAction.create(callback)));
    }

    static void putCompressed(UploadManager uploadManager, QiniuResponse response, FileUploadCallback callback, File file) {
        // Wraps the caller's callback so the temporary file is deleted before either outcome is
        // forwarded.
        putFile(file, uploadManager, new FileUploadCallback() {
            @Override
            public void onComplete(String url, int width, int height) {
                file.delete();
                callback.onComplete(url, width, height);
            }

            @Override
            public void onFailed() {
                file.delete();
                callback.onFailed();
            }
        }, response);
    }

    static void putFile(File file, UploadManager uploadManager, FileUploadCallback callback, QiniuResponse response) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the size from the file header without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // BitmapFactory leaves outWidth and outHeight at -1 when it cannot read the file; max with
        // 0 turns that into 0, so an unreadable file reports 0 by 0.
        final int width = Math.max(options.outWidth, 0);
        final int height = Math.max(options.outHeight, 0);
        // The size is measured before the put, so it reaches onComplete even when urlOf yields
        // null.
        uploadManager.put(file, null, response.Token,
                (key, info, res) -> callback.onComplete(urlOf(response, info, res), width, height), null);
    }

    static void putPath(UploadManager uploadManager, String path, UploadCallback callback, QiniuResponse response) {
        // Sends the file as it is: no compression and no deletion afterwards.
        uploadManager.put(new File(path), null, response.Token, handler(response, callback), null);
    }

    /* -------------------- Failures -------------------- */

    static void notifyFailed(UploadCallback callback, Throwable t) {
        // All the UploadCallback notify variants below end here, so they behave alike and differ
        // only in name.
        AppLogger.logError(TAG, "upload failed: " + t);
        callback.onFailed();
    }

    static void notifyUploadError(UploadCallback callback, Throwable t) {
        notifyFailed(callback, t);
    }

    static void notifyPutFailed(UploadCallback callback, Throwable t) {
        notifyFailed(callback, t);
    }

    static void notifyLiveFailed(UploadCallback callback, Throwable t) {
        notifyFailed(callback, t);
    }

    static void notifyCompressFailed(UploadCallback callback, Throwable t) {
        notifyFailed(callback, t);
    }

    /**
     * Overload picked by the callback's static type; it logs "compress failed" for every error it
     * is handed.
     */
    static void notifyCompressFailed(FileUploadCallback callback, Throwable t) {
        AppLogger.logError(TAG, "compress failed: " + t);
        callback.onFailed();
    }

    static void notifyPathFailed(FileUploadCallback callback, Throwable t) {
        AppLogger.logError(TAG, "upload failed: " + t);
        callback.onFailed();
    }

    /* -------------------- Helpers -------------------- */

    private static UpCompletionHandler handler(QiniuResponse response, UploadCallback callback) {
        // Built per put so the response's url prefix is on hand when Qiniu answers.
        return (key, info, res) -> callback.onComplete(urlOf(response, info, res));
    }

    /**
     * The uploaded image's url, or null when Qiniu did not store it.
     */
    static String urlOf(QiniuResponse response, ResponseInfo info, JSONObject res) {
        // Each of four cases yields null: no info, a non-OK status, no JSON body, or an absent or
        // empty "key", since optString returns "" for an absent key.
        if (info == null || !info.isOK() || res == null || TextUtils.isEmpty(res.optString("key"))) {
            return null;
        }
        // With url prefix P and key K the result is "P/K".
        return response.getUrlPrefix() + "/" + res.optString("key");
    }

    /**
     * Scales the image down to MAX_SIDE and writes it as JPEG into the cache dir, off the main
     * thread; the file arrives on the main thread.
     */
    private static Observable<File> compress(String path) {
        // fromCallable turns an IOException thrown by compressToFile into an onError for the
        // subscriber.
        return Observable.fromCallable(() -> compressToFile(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    static File compressToFile(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles the sample while half the longer side still reaches MAX_SIDE: for 4000 by 3000,
        // 4000/2 = 2000 gives sample 2, then 4000/4 = 1000 stops, so the image decodes near 2000
        // by 1500; a longer side under 2560 never gets sampled.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null for a file it cannot decode, which becomes an onError through
        // compress.
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        // createTempFile gives a fresh unique name, so parallel uploads never share a file; the
        // file remains until a put step deletes it.
        File out = File.createTempFile("upload", ".jpg", MyApplication.getInstance().getCacheDir());
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
        } finally {
            // The stream is closed even if compress throws.
            fos.close();
        }
        return out;
    }
}

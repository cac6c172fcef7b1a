/*
 * Uploads images to Qiniu cloud storage and reports the resulting public URL through callbacks.
 * Each upload method first requests an upload token from the app's API, then turns its input into
 * bytes or a file and passes it to a new UploadManager. The two completion handlers build the URL
 * as the token's URL prefix, a slash and the key that Qiniu returns. Failures before the upload
 * starts are reported through onFailed. Failures after the upload starts are reported as
 * onComplete with a null URL.
 */
package com.belvono.starcity.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageUtil {

    /**
     * Name of the field in Qiniu's JSON reply that holds the stored object's key; the handlers
     * append this key to the URL prefix.
     */
    private static final String QINIU_KEY = "key";

    /**
     * onFailed is called when the token request fails or the input cannot be read. A failed upload
     * itself calls onComplete(null) instead, so implementations must check for a null URL.
     */
    public interface OnUploadQiniuComplete {

        void onComplete(String url);

        void onFailed();
    }

    /**
     * Same contract as OnUploadQiniuComplete, plus the image's pixel size; on an upload failure
     * the URL is null and both sizes are 0.
     */
    public interface OnUploadQiniuCompleteWithSize {

        void onComplete(String url, int width, int height);

        void onFailed();
    }

    public static void uploadBitmapByQiniu(final Bitmap bitmap, final OnUploadQiniuComplete uploadQiniuComplete) {
        final UploadManager uploadManager = new UploadManager();
        ApiClient.init().qiniuToken()
                .compose(RxSchedulers.io_main())
                .subscribe(res -> {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect; the bytes are the
                    // full, uncompressed-quality image.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    byte[] imgData = bos.toByteArray();

                    // The null key leaves the storage key for the service to choose, which is why
                    // the handler reads the key back from the response.
                    uploadManager.put(imgData, null, res.Token, new QiniuUpCompletionHandler(res.getUrlPrefix(), uploadQiniuComplete), null);
                }, new ErrorAction(throwable -> {
                    uploadQiniuComplete.onFailed();
                    throwable.printStackTrace();
                }));
    }

    public static void uploadFileImageByQiniuWithSize(final String filePath, final OnUploadQiniuCompleteWithSize completeWithSize) {
        final UploadManager uploadManager = new UploadManager();
        ApiClient.init().qiniuToken()
                .compose(RxSchedulers.io_main())
                .subscribe(res -> {
                    File file = new File(filePath);
                    // File.length() returns 0 for a missing file, so a missing path passes the
                    // size check and goes on to the upload.
                    long fileSize = file.length();

                    // files larger than 5 MB are rejected
                    if (fileSize > 0 && fileSize > 5 * 1024 * 1024) {
                        completeWithSize.onFailed();
                    } else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Reads only the header for the dimensions, without allocating pixels. If
                        // the file cannot be decoded, outWidth and outHeight are -1, and those
                        // values are passed on.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filePath, options);
                        uploadManager.put(new File(filePath), null, res.Token,
                                new QiniuUpCompletionWithSizeHandler(res.getUrlPrefix(), completeWithSize, options.outWidth, options.outHeight), null);
                    }
                }, new ErrorAction(throwable -> {
                    completeWithSize.onFailed();
                    throwable.printStackTrace();
                }));
    }

    public static void uploadFileAvatarByQiniu(final String filePath, final OnUploadQiniuComplete uploadQiniuComplete) {
        final UploadManager uploadManager = new UploadManager();
        ApiClient.init().qiniuToken()
                .compose(RxSchedulers.io_main())
                .subscribe(res -> {
                    // decodeFile returns null for an unreadable or non-image file, which is
                    // reported through onFailed.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);

                    if (bitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Re-encoding as JPEG at quality 30 makes avatar uploads much smaller than
                        // the source file, at the cost of image quality.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

                        byte[] imageData = baos.toByteArray();
                        uploadManager.put(imageData, null, res.Token, new QiniuUpCompletionHandler(res.getUrlPrefix(), uploadQiniuComplete), null);
                    } else {
                        uploadQiniuComplete.onFailed();
                    }
                }, new ErrorAction(throwable -> {
                    uploadQiniuComplete.onFailed();
                    throwable.printStackTrace();
                }));
    }

    public static void uploadStreamAvatarByQiniu(final InputStream inputStream, final OnUploadQiniuComplete uploadQiniuComplete) {
        final UploadManager uploadManager = new UploadManager();
        ApiClient.init().qiniuToken()
                .compose(RxSchedulers.io_main())
                .subscribe(res -> {
                    try {
                        // IOUtils.toByteArray reads the whole stream into memory before the upload
                        // starts; a read error calls onFailed.
                        byte[] imageData = IOUtils.toByteArray(inputStream);
                        uploadManager.put(imageData, null, res.Token, new QiniuUpCompletionHandler(res.getUrlPrefix(), uploadQiniuComplete), null);
                    } catch (IOException e) {
                        uploadQiniuComplete.onFailed();
                        e.printStackTrace();
                    }
                }, new ErrorAction(throwable -> {
                    uploadQiniuComplete.onFailed();
                    throwable.printStackTrace();
                }));
    }

    public static class QiniuUpCompletionHandler implements UpCompletionHandler {

        private String prefix;
        private OnUploadQiniuComplete uploadQiniuComplete;

        public QiniuUpCompletionHandler(String prefix, OnUploadQiniuComplete uploadQiniuComplete) {
            this.prefix = prefix;
            this.uploadQiniuComplete = uploadQiniuComplete;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                // The && stops at a failed info.isOK(), so the response is not read when it may be
                // null. JSONObject.get throws JSONException for a missing key rather than
                // returning null, so a reply without a key lands in the catch below.
                if (info.isOK() && response.get(QINIU_KEY) != null) {
                    // For example, prefix "p" and key "abc" give "p/abc".
                    String imageUrl = String.format("%s/%s", prefix, response.get(QINIU_KEY));
                    uploadQiniuComplete.onComplete(imageUrl);
                } else {
                    uploadQiniuComplete.onComplete(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                uploadQiniuComplete.onComplete(null);
            }
        }
    }

    private static class QiniuUpCompletionWithSizeHandler implements UpCompletionHandler {

        private int width;
        private int height;
        private String prefix;
        private OnUploadQiniuCompleteWithSize completeWithSize;

        public QiniuUpCompletionWithSizeHandler(String prefix, OnUploadQiniuCompleteWithSize completeWithSize, int width, int height) {
            this.prefix = prefix;
            this.completeWithSize = completeWithSize;
            this.width = width;
            this.height = height;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                // Same success test as QiniuUpCompletionHandler; on success the width and height
                // captured before the upload are returned with the URL.
                if (info.isOK() && response.get(QINIU_KEY) != null) {
                    String imageUrl = String.format("%s/%s", prefix, response.get(QINIU_KEY));
                    completeWithSize.onComplete(imageUrl, width, height);
                } else {
                    completeWithSize.onComplete(null, 0, 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                completeWithSize.onComplete(null, 0, 0);
            }
        }
    }
}

/*
 * Static methods pass their arguments straight to the QiniuUploader method of the same name, and
 * the nested types only rename QiniuUploader's callbacks.
 */
package com.belvono.starcity.util;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Another name of QiniuUploader, with the callback names its callers use.
 */
public class ImageUploader {

    /**
     * Adds nothing, so any ImageUploader.UploadCallback is also a QiniuUploader.UploadCallback and
     * is passed on unchanged.
     */
    public interface UploadCallback extends QiniuUploader.UploadCallback {
    }

    /**
     * Reports the uploaded image's url (null when refused) with its size.
     */
    public static abstract class SizedUploadCallback implements QiniuUploader.FileUploadCallback {
        /**
         * The key parameter receives the full url built by QiniuUploader.urlOf, not the bare
         * storage key.
         */
        public abstract void onImageComplete(String key, int width, int height);

        public abstract void onImageFailed();

        @Override
        public void onComplete(String url, int width, int height) {
            onImageComplete(url, width, height);
        }

        @Override
        public void onFailed() {
            onImageFailed();
        }
    }

    public static void uploadBitmap(Bitmap bitmap, UploadCallback callback) {
        QiniuUploader.uploadBitmap(bitmap, callback);
    }

    public static void uploadStream(InputStream stream, UploadCallback callback) {
        QiniuUploader.uploadStream(stream, callback);
    }

    public static void uploadCompressedPath(String path, UploadCallback callback) {
        QiniuUploader.uploadCompressedPath(path, callback);
    }

    public static void uploadPath(String path, SizedUploadCallback callback) {
        QiniuUploader.uploadPath(path, callback);
    }

    public static void uploadForLive(String path, UploadCallback callback) {
        QiniuUploader.uploadForLive(path, callback);
    }
}

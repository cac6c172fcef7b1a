/*
 * Adapts uploadPath's FileUploadCallback to OnUploadListener: the url, null when Qiniu refused the
 * image, arrives with width and height, and a token or compression failure arrives as
 * onUploadError.
 */
package com.belvono.starcity.util;

/**
 * Another name of QiniuUploader.uploadPath, with the listener ImageUploadService uses.
 */
public class ImageUploadUtil {

    public interface OnUploadListener {
        void onUploadResult(String url, int width, int height);

        void onUploadError();
    }

    public static void uploadImage(String path, final OnUploadListener listener) {
        QiniuUploader.uploadPath(path, new QiniuUploader.FileUploadCallback() {
            @Override
            public void onComplete(String url, int width, int height) {
                listener.onUploadResult(url, width, height);
            }

            @Override
            public void onFailed() {
                listener.onUploadError();
            }
        });
    }
}

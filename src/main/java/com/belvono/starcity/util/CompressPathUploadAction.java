/*
 * Subscriber step of QiniuUploader.uploadCompressedPath: it holds the arguments until the token
 * request emits, then passes them with the token response to compressPathAndPut, which compresses
 * the file and uploads it.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.model.response.QiniuResponse;
import com.qiniu.android.storage.UploadManager;

import rx.functions.Action1;

/**
 * Captures the path, manager and callback for compressPathAndPut, which needs the QiniuResponse. A
 * non-QiniuResponse item throws ClassCastException here.
 */
final class CompressPathUploadAction implements Action1 {
    private final String path;
    private final UploadManager uploadManager;
    private final QiniuUploader.UploadCallback callback;

    private CompressPathUploadAction(String path, UploadManager uploadManager, QiniuUploader.UploadCallback callback) {
        this.path = path;
        this.uploadManager = uploadManager;
        this.callback = callback;
    }

    public static Action1 create(String path, UploadManager uploadManager, QiniuUploader.UploadCallback callback) {
        return new CompressPathUploadAction(path, uploadManager, callback);
    }

    @Override
    public void call(Object response) {
        // The item arrives as Object because Action1 is used raw; the token response goes in as
        // the last argument.
        QiniuUploader.compressPathAndPut(path, uploadManager, callback, (QiniuResponse) response);
    }
}

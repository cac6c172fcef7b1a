package com.belvono.starcity.util;

import com.belvono.starcity.model.response.QiniuResponse;
import com.qiniu.android.storage.UploadManager;

import rx.functions.Action1;

/**
 * Captures the key, manager and callback for compressPathAndPut, which needs the QiniuResponse. A
 * non-QiniuResponse item throws ClassCastException here.
 */
final class CompressPathUploadAction implements Action1 {
    private final String key;
    private final UploadManager uploadManager;
    private final QiniuUploader.UploadCallback callback;

    private CompressPathUploadAction(String key, UploadManager uploadManager, QiniuUploader.UploadCallback callback) {
        this.key = key;
        this.uploadManager = uploadManager;
        this.callback = callback;
    }

    public static Action1 create(String key, UploadManager uploadManager, QiniuUploader.UploadCallback callback) {
        return new CompressPathUploadAction(key, uploadManager, callback);
    }

    @Override
    public void call(Object o) {
        QiniuUploader.compressPathAndPut(key, uploadManager, callback, (QiniuResponse) o);
    }
}

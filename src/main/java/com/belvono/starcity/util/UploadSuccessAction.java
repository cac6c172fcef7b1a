package com.belvono.starcity.util;

import com.belvono.starcity.model.response.QiniuResponse;
import com.qiniu.android.storage.UploadManager;

import rx.functions.Action1;

/**
 * Captures the manager, key and callback so putPath runs once the QiniuResponse arrives. Any other
 * emitted item type throws ClassCastException.
 */
final class UploadSuccessAction implements Action1 {
    private final UploadManager uploadManager;
    private final String key;
    private final QiniuUploader.UploadCallback callback;

    private UploadSuccessAction(UploadManager uploadManager, String key, QiniuUploader.UploadCallback callback) {
        this.uploadManager = uploadManager;
        this.key = key;
        this.callback = callback;
    }

    public static Action1 create(UploadManager uploadManager, String key, QiniuUploader.UploadCallback callback) {
        return new UploadSuccessAction(uploadManager, key, callback);
    }

    @Override
    public void call(Object o) {
        QiniuUploader.putPath(uploadManager, key, callback, (QiniuResponse) o);
    }
}

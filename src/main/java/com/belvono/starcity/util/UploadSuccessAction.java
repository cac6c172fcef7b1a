package com.belvono.starcity.util;

import com.belvono.starcity.model.response.QiniuResponse;
import com.qiniu.android.storage.UploadManager;

import rx.functions.Action1;

/**
 * Captures the manager, path and callback so putPath runs once the QiniuResponse arrives. Any other
 * emitted item type throws ClassCastException.
 */
final class UploadSuccessAction implements Action1 {
    private final UploadManager uploadManager;
    private final String path;
    private final QiniuUploader.UploadCallback callback;

    private UploadSuccessAction(UploadManager uploadManager, String path, QiniuUploader.UploadCallback callback) {
        this.uploadManager = uploadManager;
        this.path = path;
        this.callback = callback;
    }

    public static Action1 create(UploadManager uploadManager, String path, QiniuUploader.UploadCallback callback) {
        return new UploadSuccessAction(uploadManager, path, callback);
    }

    @Override
    public void call(Object response) {
        QiniuUploader.putPath(uploadManager, path, callback, (QiniuResponse) response);
    }
}

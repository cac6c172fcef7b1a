package com.belvono.starcity.util;

import rx.functions.Action1;

/**
 * Forwards an Rx error to notifyLiveFailed. The cast means the action must only receive
 * Throwables.
 */
final class LiveUploadFailureAction implements Action1 {
    private final QiniuUploader.UploadCallback callback;
    private LiveUploadFailureAction(QiniuUploader.UploadCallback callback) {
        this.callback = callback;
    }

    public static Action1 create(QiniuUploader.UploadCallback callback) {
        return new LiveUploadFailureAction(callback);
    }

    @Override
    public void call(Object error) {
        QiniuUploader.notifyLiveFailed(this.callback, (Throwable) error);
    }
}

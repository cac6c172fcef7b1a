/*
 * Wraps a QiniuUploader.FileUploadCallback as an RxJava Action1 for the error path. Each item it
 * receives is cast to Throwable and passed with that callback to QiniuUploader.notifyPathFailed.
 */
package com.belvono.starcity.util;

import rx.functions.Action1;

final class ErrorCallbackAction implements Action1 {
    private final QiniuUploader.FileUploadCallback callback;
    private ErrorCallbackAction(QiniuUploader.FileUploadCallback callback) {
        this.callback = callback;
    }

    public static Action1 create(QiniuUploader.FileUploadCallback callback) {
        return new ErrorCallbackAction(callback);
    }

    @Override
    public void call(Object o) {
        QiniuUploader.notifyPathFailed(this.callback, (Throwable) o);
    }
}

/*
 * Error callback holding a FileUploadCallback. On each error it casts to Throwable and calls
 * QiniuUploader.notifyCompressFailed, the notifier UploadErrorAction uses for UploadCallback.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.util.QiniuUploader.FileUploadCallback;

import rx.functions.Action1;

final class CallbackErrorAction implements Action1 {
  private final FileUploadCallback callback;

  private CallbackErrorAction(final FileUploadCallback callback) {
    this.callback = callback;
  }

  public static Action1 create(final FileUploadCallback callback) {
    return new CallbackErrorAction(callback);
  }

  @Override
  public void call(final Object error) {
    QiniuUploader.notifyCompressFailed(this.callback,(Throwable)error);
  }
}

/*
 * Error callback holding an UploadCallback: each emitted error is cast to Throwable and reported
 * through QiniuUploader.notifyUploadError.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.util.QiniuUploader.UploadCallback;

import rx.functions.Action1;

final class UploadFailureAction implements Action1 {
  private final UploadCallback callback;

  private UploadFailureAction(final UploadCallback callback) {
    this.callback = callback;
  }

  public static Action1 create(final UploadCallback callback) {
    return new UploadFailureAction(callback);
  }

  @Override
  public void call(final Object error) {
    QiniuUploader.notifyUploadError(this.callback,(Throwable)error);
  }
}

/*
 * Error callback holding an UploadCallback that casts each error to Throwable and reports it
 * through QiniuUploader.notifyPutFailed instead of the other failure notifiers.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.util.QiniuUploader.UploadCallback;

import rx.functions.Action1;

final class UploadStepErrorAction implements Action1 {
  private final UploadCallback callback;

  private UploadStepErrorAction(final UploadCallback callback) {
    this.callback = callback;
  }

  public static Action1 create(final UploadCallback callback) {
    return new UploadStepErrorAction(callback);
  }

  @Override
  public void call(final Object error) {
    QiniuUploader.notifyPutFailed(this.callback,(Throwable)error);
  }
}

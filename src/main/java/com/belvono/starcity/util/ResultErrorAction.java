/*
 * Error callback holding an UploadCallback: each error is cast to Throwable and reported through
 * QiniuUploader.notifyFailed.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.util.QiniuUploader.UploadCallback;

import rx.functions.Action1;

final class ResultErrorAction implements Action1 {
  private final UploadCallback callback;

  private ResultErrorAction(final UploadCallback callback) {
    this.callback = callback;
  }

  public static Action1 create(final UploadCallback callback) {
    return new ResultErrorAction(callback);
  }

  @Override
  public void call(final Object error) {
    QiniuUploader.notifyFailed(this.callback,(Throwable)error);
  }
}

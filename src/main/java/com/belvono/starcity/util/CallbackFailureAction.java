/*
 * Error callback holding a FileUploadCallback. Each error is cast to Throwable and reported
 * through QiniuUploader.notifyPathFailed, not the compress notifier used by CallbackErrorAction.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.util.QiniuUploader.FileUploadCallback;

import rx.functions.Action1;

final class CallbackFailureAction implements Action1 {
  private final FileUploadCallback callback;

  private CallbackFailureAction(final FileUploadCallback callback) {
    this.callback = callback;
  }

  public static Action1 create(final FileUploadCallback callback) {
    return new CallbackFailureAction(callback);
  }

  @Override
  public void call(final Object error) {
    QiniuUploader.notifyPathFailed(this.callback,(Throwable)error);
  }
}

/*
 * Binds an InputStream, an UploadManager and an UploadCallback at creation, and calls
 * QiniuUploader.putStream with them for each emitted QiniuResponse.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.model.response.QiniuResponse;
import com.belvono.starcity.util.QiniuUploader.UploadCallback;
import com.qiniu.android.storage.UploadManager;

import java.io.InputStream;

import rx.functions.Action1;

final class StreamUploadAction implements Action1 {
  private final InputStream stream;

  private final UploadManager uploadManager;

  private final UploadCallback callback;

  private StreamUploadAction(final InputStream stream, final UploadManager uploadManager,
      final UploadCallback callback) {
    this.stream = stream;
    this.uploadManager = uploadManager;
    this.callback = callback;
  }

  public static Action1 create(final InputStream stream, final UploadManager uploadManager,
      final UploadCallback callback) {
    return new StreamUploadAction(stream, uploadManager, callback);
  }

  @Override
  public void call(final Object response) {
    // The same stream instance is passed on every emission. The emitted item must be a
    // QiniuResponse, or the cast throws before putStream runs.
    QiniuUploader.putStream(this.stream,this.uploadManager,this.callback,(QiniuResponse)response);
  }
}

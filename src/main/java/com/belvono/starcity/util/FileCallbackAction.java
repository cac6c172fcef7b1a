/*
 * Holds an UploadManager, a QiniuResponse and a FileUploadCallback fixed at creation, and calls
 * QiniuUploader.putCompressed with them for each emitted File. Unlike the response-driven actions,
 * here the response is already known and the emitted item is the file.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.model.response.QiniuResponse;
import com.belvono.starcity.util.QiniuUploader.FileUploadCallback;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import rx.functions.Action1;

final class FileCallbackAction implements Action1 {
  private final UploadManager uploadManager;

  private final QiniuResponse response;

  private final FileUploadCallback callback;

  private FileCallbackAction(final UploadManager uploadManager, final QiniuResponse response,
      final FileUploadCallback callback) {
    this.uploadManager = uploadManager;
    this.response = response;
    this.callback = callback;
  }

  public static Action1 create(final UploadManager uploadManager, final QiniuResponse response,
      final FileUploadCallback callback) {
    return new FileCallbackAction(uploadManager,response,callback);
  }

  @Override
  public void call(final Object file) {
    // Emitted items must be File instances; anything else fails the cast before putCompressed
    // runs.
    QiniuUploader.putCompressed(this.uploadManager,this.response,this.callback,(File)file);
  }
}

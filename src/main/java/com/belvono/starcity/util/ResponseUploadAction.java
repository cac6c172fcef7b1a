/*
 * Same shape as FileCallbackAction but for UploadCallback: it binds an UploadManager, a
 * QiniuResponse and an UploadCallback, then sends each emitted File to
 * QiniuUploader.putCompressedFile.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.model.response.QiniuResponse;
import com.belvono.starcity.util.QiniuUploader.UploadCallback;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import rx.functions.Action1;

final class ResponseUploadAction implements Action1 {
  private final UploadManager uploadManager;

  private final QiniuResponse response;

  private final UploadCallback callback;

  private ResponseUploadAction(final UploadManager uploadManager, final QiniuResponse response,
      final UploadCallback callback) {
    this.uploadManager = uploadManager;
    this.response = response;
    this.callback = callback;
  }

  public static Action1 create(final UploadManager uploadManager, final QiniuResponse response,
      final UploadCallback callback) {
    return new ResponseUploadAction(uploadManager,response,callback);
  }

  @Override
  public void call(final Object file) {
    // Only the file comes from the emission; the manager, response and callback are reused each
    // time, and a non-File item fails the cast.
    QiniuUploader.putCompressedFile(this.uploadManager,this.response,this.callback,(File)file);
  }
}

/*
 * Binds a File, an UploadManager and a FileUploadCallback at creation, and calls
 * QiniuUploader.putFile with them for each emitted QiniuResponse.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.model.response.QiniuResponse;
import com.belvono.starcity.util.QiniuUploader.FileUploadCallback;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import rx.functions.Action1;

final class UploadCompleteAction implements Action1 {
  private final File file;

  private final UploadManager uploadManager;

  private final FileUploadCallback callback;

  private UploadCompleteAction(final File file, final UploadManager uploadManager,
      final FileUploadCallback callback) {
    this.file = file;
    this.uploadManager = uploadManager;
    this.callback = callback;
  }

  public static Action1 create(final File file, final UploadManager uploadManager,
      final FileUploadCallback callback) {
    return new UploadCompleteAction(file,uploadManager,callback);
  }

  @Override
  public void call(final Object response) {
    // The response arrives as the emitted item while the file stays fixed, so every emission
    // passes the same file again.
    QiniuUploader.putFile(this.file,this.uploadManager,this.callback,(QiniuResponse)response);
  }
}

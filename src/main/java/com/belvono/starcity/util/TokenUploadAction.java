/*
 * Starts QiniuUploader.compressAndPut for a single fixed path each time the upstream observable
 * emits, using only state set in create.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.model.response.QiniuResponse;
import com.belvono.starcity.util.QiniuUploader.FileUploadCallback;
import com.qiniu.android.storage.UploadManager;

import rx.functions.Action1;

/**
 * Binds the path, FileUploadCallback and upload manager at creation. It then passes them, with
 * each emitted QiniuResponse, to QiniuUploader.compressAndPut.
 */
final class TokenUploadAction implements Action1 {
  /**
   * Path handed unchanged to compressAndPut on every emission.
   */
  private final String path;

  private final FileUploadCallback callback;

  private final UploadManager uploadManager;

  private TokenUploadAction(final String path, final FileUploadCallback callback,
      final UploadManager uploadManager) {
    this.path = path;
    this.callback = callback;
    this.uploadManager = uploadManager;
  }

  public static Action1 create(final String path, final FileUploadCallback callback,
      final UploadManager uploadManager) {
    return new TokenUploadAction(path,callback,uploadManager);
  }

  @Override
  public void call(final Object response) {
    // Arguments follow compressAndPut's order: path, callback, manager, then the response. A
    // non-QiniuResponse item throws ClassCastException before the call.
    QiniuUploader.compressAndPut(this.path,this.callback,this.uploadManager
        ,(QiniuResponse)response);
  }
}

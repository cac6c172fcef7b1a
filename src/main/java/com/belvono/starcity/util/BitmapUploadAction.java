/*
 * Captures a bitmap, an UploadManager and an UploadCallback at creation, then calls
 * QiniuUploader.putBitmap with all three plus each emitted QiniuResponse. The constructor is
 * private, so instances come only from create.
 */
package com.belvono.starcity.util;

import android.graphics.Bitmap;

import com.belvono.starcity.model.response.QiniuResponse;
import com.belvono.starcity.util.QiniuUploader.UploadCallback;
import com.qiniu.android.storage.UploadManager;

import rx.functions.Action1;

final class BitmapUploadAction implements Action1 {
  private final Bitmap bitmap;

  private final UploadManager uploadManager;

  private final UploadCallback callback;

  private BitmapUploadAction(final Bitmap bitmap, final UploadManager uploadManager,
      final UploadCallback callback) {
    this.bitmap = bitmap;
    this.uploadManager = uploadManager;
    this.callback = callback;
  }

  public static Action1 create(final Bitmap bitmap, final UploadManager uploadManager,
      final UploadCallback callback) {
    return new BitmapUploadAction(bitmap,uploadManager,callback);
  }

  @Override
  public void call(final Object response) {
    // The bound fields are reused on every emission, so the same bitmap goes out each time. A
    // non-QiniuResponse item fails the cast.
    QiniuUploader.putBitmap(this.bitmap,this.uploadManager,this.callback,(QiniuResponse)response);
  }
}

/*
 * Stateless shared mapping function that turns each MediaPhoto into whatever
 * EditUserInfoActivity.toUploadEntity returns; input of another type fails the cast.
 */
package com.belvono.starcity.ui.tab.user.activity;

import com.belvono.starcity.model.MediaPhoto;

import rx.functions.Func1;

final class MediaPhotoIdMapper implements Func1 {
  private static final MediaPhotoIdMapper INSTANCE = new MediaPhotoIdMapper();

  private MediaPhotoIdMapper() { }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object photo) {
    return EditUserInfoActivity.toUploadEntity((MediaPhoto) photo);
  }
}

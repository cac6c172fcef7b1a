/*
 * Stateless shared function that maps each MediaPhoto to the result of
 * EditUserInfoActivity.isValidPhoto; input of another type fails the cast.
 */
package com.belvono.starcity.ui.tab.user.activity;

import com.belvono.starcity.model.MediaPhoto;

import rx.functions.Func1;

final class MediaPhotoMapper implements Func1 {
  private static final MediaPhotoMapper INSTANCE = new MediaPhotoMapper();

  private MediaPhotoMapper() { }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object photo) {
    return EditUserInfoActivity.isValidPhoto((MediaPhoto) photo);
  }
}

/*
 * Receives a list, casts it to a raw List and starts the upload on the activity, together with the
 * IBinder captured when this consumer was created.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.os.IBinder;

import java.util.List;

import rx.functions.Action1;

final class PhotoListConsumer implements Action1 {
  private final EditUserInfoActivity activity;
  private final IBinder binder;

  private PhotoListConsumer(EditUserInfoActivity activity, IBinder binder) {
    this.activity = activity;
    this.binder = binder;
  }

  /**
   * The binder is captured once, so every list delivered to this instance is uploaded with that
   * same binder.
   */
  public static Action1 create(EditUserInfoActivity activity, IBinder binder) {
    return new PhotoListConsumer(activity, binder);
  }

  @Override
  public void call(Object entities) {
    activity.startUpload(binder, (List) entities);
  }
}

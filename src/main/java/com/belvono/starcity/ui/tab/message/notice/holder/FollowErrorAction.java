/*
 * RxJava error callback for a follow request: it keeps the view involved and, on failure, casts
 * the received value to Throwable and passes both to NoticeFollowHolder's static onFollowError.
 */
package com.belvono.starcity.ui.tab.message.notice.holder;

import android.view.View;

import rx.functions.Action1;

final class FollowErrorAction implements Action1 {
  private final View view;

  private FollowErrorAction(View view) {
    this.view = view;
  }

  @Override
  public void call(Object throwable) {
    NoticeFollowHolder.onFollowError(view, (Throwable) throwable);
  }

  public static Action1 create(View view) {
    return new FollowErrorAction(view);
  }

  private static Action1 newInstance(View view) {
    return new FollowErrorAction(view);
  }
}

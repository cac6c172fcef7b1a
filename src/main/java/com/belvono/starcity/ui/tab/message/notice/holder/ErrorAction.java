/*
 * Bridges an RxJava error callback to a notice content holder by casting the untyped value to
 * Throwable and handing it to onMarkReadError.
 */
package com.belvono.starcity.ui.tab.message.notice.holder;

import rx.functions.Action1;

final class ErrorAction implements Action1 {
  private final NoticeContentHolder holder;

  private ErrorAction(NoticeContentHolder holder) {
    this.holder = holder;
  }

  @Override
  public void call(Object throwable) {
    // A delivered value that is not a Throwable fails here with ClassCastException.
    holder.onMarkReadError((Throwable) throwable);
  }

  public static Action1 create(NoticeContentHolder holder) {
    return new ErrorAction(holder);
  }

  private static Action1 newInstance(NoticeContentHolder holder) {
    return new ErrorAction(holder);
  }
}

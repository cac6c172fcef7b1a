/*
 * RxJava Action1 used as an error callback. It casts the incoming object to Throwable and passes
 * it to onRemindError on the captured LiveRemindItemView; any other type throws at the cast.
 */
package com.belvono.starcity.ui.live.view;

import rx.functions.Action1;

final class RemindErrorAction implements Action1 {
  private final LiveRemindItemView remindView;

  private RemindErrorAction(LiveRemindItemView remindView) {
    this.remindView = remindView;
  }

  public static Action1 create(LiveRemindItemView remindView) {
    return new RemindErrorAction(remindView);
  }

  @Override
  public void call(Object o) {
    remindView.onRemindError((Throwable) o);
  }
}

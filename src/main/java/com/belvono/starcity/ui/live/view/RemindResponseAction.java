/*
 * Action1 that casts each value it receives to ServerResponse and hands it to onRemindResponse on
 * the captured LiveRemindItemView. A value of another type makes the cast throw.
 */
package com.belvono.starcity.ui.live.view;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class RemindResponseAction implements Action1 {
  private final LiveRemindItemView remindView;

  private RemindResponseAction(LiveRemindItemView remindView) {
    this.remindView = remindView;
  }

  public static Action1 create(LiveRemindItemView remindView) {
    return new RemindResponseAction(remindView);
  }

  @Override
  public void call(Object o) {
    remindView.onRemindResponse((ServerResponse) o);
  }
}

/*
 * Action1 error callback that casts the received object to Throwable. It passes that Throwable,
 * after the boolean flag fixed at creation, to onRemindError on the captured LiveStateItemView.
 */
package com.belvono.starcity.ui.live.view;

import rx.functions.Action1;

final class StateItemErrorAction implements Action1 {
  private final LiveStateItemView stateView;
  private final boolean flag;

  private StateItemErrorAction(LiveStateItemView stateView, boolean flag) {
    this.stateView = stateView;
    this.flag = flag;
  }

  public static Action1 create(LiveStateItemView stateView, boolean flag) {
    return new StateItemErrorAction(stateView, flag);
  }

  @Override
  public void call(Object o) {
    stateView.onRemindError(flag, (Throwable) o);
  }
}

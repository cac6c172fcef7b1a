/*
 * Action1 that pairs a boolean flag, fixed when built, with each received value cast to
 * ServerResponse. It calls onRemindResponse with both on the captured LiveStateItemView; a value
 * of another type throws at the cast.
 */
package com.belvono.starcity.ui.live.view;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class StateItemResponseAction implements Action1 {
  private final LiveStateItemView stateView;
  private final boolean flag;

  private StateItemResponseAction(LiveStateItemView stateView, boolean flag) {
    this.stateView = stateView;
    this.flag = flag;
  }

  public static Action1 create(LiveStateItemView stateView, boolean flag) {
    return new StateItemResponseAction(stateView, flag);
  }

  @Override
  public void call(Object o) {
    stateView.onRemindResponse(flag, (ServerResponse) o);
  }
}

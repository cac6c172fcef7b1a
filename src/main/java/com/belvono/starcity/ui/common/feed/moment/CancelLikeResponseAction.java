/*
 * Bridges the values delivered for a cancel-like request into MomentActionBarView: the action
 * holds one bar and passes each emitted value, cast to ServerResponse, to that bar's
 * onCancelLikeResponse.
 */
package com.belvono.starcity.ui.common.feed.moment;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class CancelLikeResponseAction implements Action1{

  private final MomentActionBarView actionBar;

  private CancelLikeResponseAction(MomentActionBarView actionBar) {
    this.actionBar = actionBar;
  }

  public static Action1 create(MomentActionBarView actionBar){
    return wrap(actionBar);
  }

  @Override public void call(Object response) {
    actionBar.onCancelLikeResponse((ServerResponse) response);
  }

  private static Action1 wrap(MomentActionBarView actionBar){
    return new CancelLikeResponseAction(actionBar);
  }
}

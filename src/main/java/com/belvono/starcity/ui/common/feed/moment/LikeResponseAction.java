/*
 * RxJava action bound to one MomentActionBarView that casts each emitted value to ServerResponse
 * and passes it to onLikeResponse, the counterpart of LikeErrorAction for response values.
 */
package com.belvono.starcity.ui.common.feed.moment;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class LikeResponseAction implements Action1 {

  private final MomentActionBarView actionBar;

  private LikeResponseAction (MomentActionBarView actionBar) {
    this.actionBar = actionBar;
  }

  public static Action1 create(MomentActionBarView actionBar){
    return wrap(actionBar);
  }

  @Override public void call(Object response) {
    actionBar.onLikeResponse((ServerResponse) response);
  }

  private static Action1 wrap(MomentActionBarView actionBar){
    return new LikeResponseAction(actionBar);
  }
}

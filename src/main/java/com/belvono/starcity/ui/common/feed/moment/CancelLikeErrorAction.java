/*
 * Turns an RxJava error callback into a call on MomentActionBarView: each action is bound to one
 * bar and forwards every error it receives to that bar's onCancelLikeError.
 */
package com.belvono.starcity.ui.common.feed.moment;

import rx.functions.Action1;

final class CancelLikeErrorAction implements Action1 {

  private final MomentActionBarView actionBar;

  private CancelLikeErrorAction(MomentActionBarView actionBar) {
    this.actionBar = actionBar;
  }

  public static Action1 create(MomentActionBarView actionBar){
    return wrap(actionBar);
  }

  @Override public void call(Object error) {
    actionBar.onCancelLikeError((Throwable) error);
  }

  private static Action1 wrap(MomentActionBarView actionBar){
    return new CancelLikeErrorAction(actionBar);
  }
}

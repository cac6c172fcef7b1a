/*
 * RxJava error action bound to one MomentActionBarView; each error it is called with is cast to
 * Throwable and handed to the bar's onLikeError.
 */
package com.belvono.starcity.ui.common.feed.moment;

import rx.functions.Action1;

final class LikeErrorAction implements Action1 {

  private final MomentActionBarView actionBar;

  private LikeErrorAction(MomentActionBarView actionBar) {
    this.actionBar = actionBar;
  }

  public static Action1 create(MomentActionBarView actionBar){
    return wrap(actionBar);
  }

  @Override public void call(Object error) {
    actionBar.onLikeError((Throwable) error);
  }

  private static Action1 wrap(MomentActionBarView actionBar){
    return new LikeErrorAction(actionBar);
  }
}

/*
 * Forwards each error given to this RxJava Action1 to the rank activity's onRankError after a cast
 * to Throwable; create is the only way to build one.
 */
package com.belvono.starcity.ui.live.activity;

import rx.functions.Action1;

/* package */ final class LiveRankErrorAction implements Action1 {
  private final LiveRankActivity activity;

  private LiveRankErrorAction(LiveRankActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LiveRankActivity activity) {
    return new LiveRankErrorAction(activity);
  }

  @Override
  public void call(Object error) {
    activity.onRankError((java.lang.Throwable) error);
  }
}

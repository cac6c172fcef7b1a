/*
 * Forwards each error given to this RxJava Action1 to the activity's onJoinLiveError after a cast
 * to Throwable; create is the only way to build one.
 */
package com.belvono.starcity.ui.live.activity;

import rx.functions.Action1;

/* package */ final class LiveJoinErrorAction implements Action1 {
  private final LiveEnterActivity activity;

  private LiveJoinErrorAction(LiveEnterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LiveEnterActivity activity) {
    return new LiveJoinErrorAction(activity);
  }

  @Override
  public void call(Object error) {
    activity.onJoinLiveError((java.lang.Throwable) error);
  }
}

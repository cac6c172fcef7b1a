/*
 * Adapts an RxJava Action1 so each emitted item is cast to LiveRankResponse and passed to the rank
 * activity's onRankLoaded; an item of another type throws ClassCastException.
 */
package com.belvono.starcity.ui.live.activity;

import com.belvono.starcity.model.response.LiveRankResponse;

import rx.functions.Action1;

/* package */ final class LiveRankLoadAction implements Action1 {
  private final LiveRankActivity activity;

  private LiveRankLoadAction(LiveRankActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LiveRankActivity activity) {
    return new LiveRankLoadAction(activity);
  }

  @Override
  public void call(Object response) {
    activity.onRankLoaded((LiveRankResponse) response);
  }
}

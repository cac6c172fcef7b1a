/*
 * Adapts an RxJava Action1 so each emitted item is cast to LiveAnswerResponse and passed to the
 * activity's onLiveAnswersResponse; an item of another type throws ClassCastException.
 */
package com.belvono.starcity.ui.live.activity;

import com.belvono.starcity.model.response.LiveAnswerResponse;

import rx.functions.Action1;

/* package */ final class LiveAnswerLoadAction implements Action1 {
  private final LiveEnterActivity activity;

  private LiveAnswerLoadAction(LiveEnterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LiveEnterActivity activity) {
    return new LiveAnswerLoadAction(activity);
  }

  @Override
  public void call(Object response) {
    activity.onLiveAnswersResponse((LiveAnswerResponse) response);
  }
}

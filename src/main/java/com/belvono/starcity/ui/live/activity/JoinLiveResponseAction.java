package com.belvono.starcity.ui.live.activity;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

/* package */ final class JoinLiveResponseAction implements Action1 {
  private final LiveEnterActivity activity;
  private final String            answer;

  private JoinLiveResponseAction(LiveEnterActivity activity, String answer) {
    this.activity = activity;
    this.answer = answer;
  }

  public static Action1 create(LiveEnterActivity activity, String answer) {
    return new JoinLiveResponseAction(activity, answer);
  }

  @Override
  public void call(Object response) {
    // Captures the answer at creation and passes it to onJoinLiveResponse with each response; an
    // item that is not a PlanetLiveResponse throws ClassCastException.
    activity.onJoinLiveResponse(answer, (PlanetLiveResponse) response);
  }
}

/*
 * Action1 that casts each received value to FollowOrNotResponse and forwards it to
 * handleFollowResponse on the captured SuggestUserView. This lets an Rx subscription deliver
 * follow results to the view.
 */
package com.belvono.starcity.ui.live.view;

import com.belvono.starcity.model.response.FollowOrNotResponse;

import rx.functions.Action1;

final class SuggestFollowResponseAction implements Action1 {
  private final SuggestUserView suggestView;

  private SuggestFollowResponseAction(SuggestUserView suggestView) {
    this.suggestView = suggestView;
  }

  public static Action1 create(SuggestUserView suggestView) {
    return new SuggestFollowResponseAction(suggestView);
  }

  @Override
  public void call(Object o) {
    suggestView.handleFollowResponse((FollowOrNotResponse) o);
  }
}

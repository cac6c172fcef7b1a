/*
 * Success callback for later vote pages: it casts to EntityListResponse and calls
 * onLoadMoreResponse, which advances the offset only when the response carries ErrorCode 0.
 */
package com.belvono.starcity.ui.tab.user.moments;

import com.belvono.starcity.model.response.EntityListResponse;

import rx.functions.Action1;

final class PersonalVoteNextPageConsumer implements Action1 {
  private final PersonalVotePresenter presenter;

  private PersonalVoteNextPageConsumer(PersonalVotePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(PersonalVotePresenter presenter) {
    return new PersonalVoteNextPageConsumer(presenter);
  }

  @Override
  public void call(Object response) {
    presenter.onLoadMoreResponse((EntityListResponse) response);
  }
}

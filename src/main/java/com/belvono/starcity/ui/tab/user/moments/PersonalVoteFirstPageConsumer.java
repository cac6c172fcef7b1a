/*
 * Success callback for the first vote page: it casts the value to EntityListResponse and calls
 * onRefreshResponse, which clears loading and either shows the data or the error state.
 */
package com.belvono.starcity.ui.tab.user.moments;

import com.belvono.starcity.model.response.EntityListResponse;

import rx.functions.Action1;

final class PersonalVoteFirstPageConsumer implements Action1 {
  private final PersonalVotePresenter presenter;

  private PersonalVoteFirstPageConsumer(PersonalVotePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(PersonalVotePresenter presenter) {
    return new PersonalVoteFirstPageConsumer(presenter);
  }

  @Override
  public void call(Object response) {
    presenter.onRefreshResponse((EntityListResponse) response);
  }
}

/*
 * Error callback for the first vote page: it casts to Throwable and calls onRefreshError, which
 * clears the loading flag and shows the error state.
 */
package com.belvono.starcity.ui.tab.user.moments;

import rx.functions.Action1;

final class PersonalVoteFirstPageErrorConsumer implements Action1 {
  private final PersonalVotePresenter presenter;

  private PersonalVoteFirstPageErrorConsumer(PersonalVotePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(PersonalVotePresenter presenter) {
    return new PersonalVoteFirstPageErrorConsumer(presenter);
  }

  @Override
  public void call(Object throwable) {
    presenter.onRefreshError((Throwable) throwable);
  }
}

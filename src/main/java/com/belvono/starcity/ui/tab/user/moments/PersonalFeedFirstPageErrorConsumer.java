/*
 * Error callback for the first feed page: it casts the value to Throwable and calls
 * onRefreshError, which clears the loading flag and shows the error state.
 */
package com.belvono.starcity.ui.tab.user.moments;

import rx.functions.Action1;

final class PersonalFeedFirstPageErrorConsumer implements Action1 {
  private final PersonalFeedPresenter presenter;

  private PersonalFeedFirstPageErrorConsumer(PersonalFeedPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(PersonalFeedPresenter presenter) {
    return new PersonalFeedFirstPageErrorConsumer(presenter);
  }

  @Override
  public void call(Object throwable) {
    presenter.onRefreshError((Throwable) throwable);
  }
}

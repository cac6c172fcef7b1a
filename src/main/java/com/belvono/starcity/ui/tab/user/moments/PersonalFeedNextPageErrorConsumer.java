/*
 * Error callback for later feed pages: it casts to Throwable and calls onLoadMoreError, which only
 * clears the loading flag so the same cursor can be requested again.
 */
package com.belvono.starcity.ui.tab.user.moments;

import rx.functions.Action1;

final class PersonalFeedNextPageErrorConsumer implements Action1 {
  private final PersonalFeedPresenter presenter;

  private PersonalFeedNextPageErrorConsumer(PersonalFeedPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(PersonalFeedPresenter presenter) {
    return new PersonalFeedNextPageErrorConsumer(presenter);
  }

  @Override
  public void call(Object throwable) {
    presenter.onLoadMoreError((Throwable) throwable);
  }
}

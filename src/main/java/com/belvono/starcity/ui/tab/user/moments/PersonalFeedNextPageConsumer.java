/*
 * Success callback for later feed pages: it casts to FeedResponse and calls onLoadMoreResponse,
 * which stores the next cursor and passes the entities to the view with true.
 */
package com.belvono.starcity.ui.tab.user.moments;

import com.belvono.starcity.model.response.FeedResponse;

import rx.functions.Action1;

final class PersonalFeedNextPageConsumer implements Action1 {
  private final PersonalFeedPresenter presenter;

  private PersonalFeedNextPageConsumer(PersonalFeedPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(PersonalFeedPresenter presenter) {
    return new PersonalFeedNextPageConsumer(presenter);
  }

  @Override
  public void call(Object response) {
    presenter.onLoadMoreResponse((FeedResponse) response);
  }
}

/*
 * Success callback for the first feed page: it casts the emitted value to FeedResponse and hands
 * it to onRefreshResponse, which clears the loading flag and replaces the view's data.
 */
package com.belvono.starcity.ui.tab.user.moments;

import com.belvono.starcity.model.response.FeedResponse;

import rx.functions.Action1;

final class PersonalFeedFirstPageConsumer implements Action1 {
  private final PersonalFeedPresenter presenter;

  private PersonalFeedFirstPageConsumer(PersonalFeedPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(PersonalFeedPresenter presenter) {
    return new PersonalFeedFirstPageConsumer(presenter);
  }

  @Override
  public void call(Object response) {
    presenter.onRefreshResponse((FeedResponse) response);
  }
}

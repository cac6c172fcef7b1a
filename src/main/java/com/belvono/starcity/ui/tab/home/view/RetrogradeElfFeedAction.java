/*
 * Raw RxJava Action1 that casts each emitted object to FeedElfResponse and hands it to
 * RetrogradeElfView.onFeedResponse. An item of any other type fails the cast with
 * ClassCastException.
 */
package com.belvono.starcity.ui.tab.home.view;

import com.belvono.starcity.model.response.FeedElfResponse;

import rx.functions.Action1;

final class RetrogradeElfFeedAction implements Action1 {
  private final RetrogradeElfView target;

  private RetrogradeElfFeedAction(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void call(Object response) {
    target.onFeedResponse((FeedElfResponse) response);
  }

  public static Action1 create(RetrogradeElfView target) {
    return new RetrogradeElfFeedAction(target);
  }
}

/*
 * Supplies the body of an RxJava Observable built from this OnSubscribe: each subscription calls
 * the result fragment's captureScreenshot with the subscriber, leaving emission and completion to
 * that method.
 */
package com.belvono.starcity.ui.common.feed.vote;

import rx.Observable;
import rx.Subscriber;

final class VoteResultSubscribe implements Observable.OnSubscribe {
  private final VoteResultDialogFragment fragment;

  private VoteResultSubscribe(VoteResultDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Observable.OnSubscribe newInstance(VoteResultDialogFragment fragment) {
    return new VoteResultSubscribe(fragment);
  }

  @Override
  public void call(Object subscriber) {
    fragment.captureScreenshot((Subscriber) subscriber);
  }
}

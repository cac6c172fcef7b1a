/*
 * Observable.OnSubscribe that casts each new subscriber to a raw Subscriber and lets
 * TransitChatView.captureScreenshot drive it. Because call runs on every subscription, each
 * subscriber starts its own capture.
 */
package com.belvono.starcity.ui.tab.home.view;

import rx.Observable;
import rx.Subscriber;

final class TransitChatOnSubscribe implements Observable.OnSubscribe {
  private final TransitChatView target;

  private TransitChatOnSubscribe(TransitChatView target) {
    this.target = target;
  }

  @Override
  public void call(Object subscriber) {
    target.captureScreenshot((Subscriber) subscriber);
  }

  public static Observable.OnSubscribe create(TransitChatView target) {
    return new TransitChatOnSubscribe(target);
  }
}

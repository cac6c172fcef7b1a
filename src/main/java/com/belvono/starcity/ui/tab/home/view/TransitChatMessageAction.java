/*
 * Raw RxJava Action1 that casts each emitted value to String and passes it to
 * TransitChatView.shareImage. Items that are not Strings fail the cast with ClassCastException.
 */
package com.belvono.starcity.ui.tab.home.view;

import rx.functions.Action1;

final class TransitChatMessageAction implements Action1 {
  private final TransitChatView target;

  private TransitChatMessageAction(TransitChatView target) {
    this.target = target;
  }

  @Override
  public void call(Object value) {
    target.shareImage((java.lang.String) value);
  }

  public static Action1 create(TransitChatView target) {
    return new TransitChatMessageAction(target);
  }
}

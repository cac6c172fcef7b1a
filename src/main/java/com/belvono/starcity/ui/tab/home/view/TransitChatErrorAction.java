/*
 * Raw RxJava Action1 that casts the received object to Throwable and passes it to
 * TransitChatView.onCaptureFailed. An argument that is not a Throwable throws ClassCastException.
 */
package com.belvono.starcity.ui.tab.home.view;

import rx.functions.Action1;

final class TransitChatErrorAction implements Action1 {
  private final TransitChatView target;

  private TransitChatErrorAction(TransitChatView target) {
    this.target = target;
  }

  @Override
  public void call(Object throwable) {
    target.onCaptureFailed((java.lang.Throwable) throwable);
  }

  public static Action1 create(TransitChatView target) {
    return new TransitChatErrorAction(target);
  }
}

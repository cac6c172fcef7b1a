/*
 * Single shared, stateless RxJava error action that prints the stack trace of the Throwable it
 * receives; the fragment wraps it in SafeErrorAction.
 */
package com.belvono.starcity.ui.transit.dialog;

import rx.functions.Action1;

final class PrintErrorAction implements Action1 {

  private static final PrintErrorAction INSTANCE = new PrintErrorAction();

  private PrintErrorAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object object) {
    ((Throwable) object).printStackTrace();
  }
}

/*
 * Stateless shared error callback that casts the received value to Throwable and prints its stack
 * trace to standard error.
 */
package com.belvono.starcity.ui.tab.user.activity;

import rx.functions.Action1;

final class ErrorPrintConsumer implements Action1 {
  private static final ErrorPrintConsumer INSTANCE = new ErrorPrintConsumer();

  private ErrorPrintConsumer() { }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    ((Throwable) throwable).printStackTrace();
  }
}

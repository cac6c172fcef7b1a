/*
 * A single shared, stateless Action1 that prints the stack trace of each Throwable it receives,
 * suited to a subscription's error path.
 */
package com.belvono.starcity.ui;

import rx.functions.Action1;

final class StackTracePrinter implements Action1 {
  private static final StackTracePrinter instance = new StackTracePrinter();

  private StackTracePrinter() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object o) {
    ((Throwable) o).printStackTrace();
  }
}

/*
 * A single stateless shared instance that prints the stack trace of each Throwable it receives;
 * the argument must be a Throwable.
 */
package com.belvono.starcity.ui;

import rx.functions.Action1;

final class ThrowablePrinter implements Action1 {
  private static final ThrowablePrinter instance = new ThrowablePrinter();

  private ThrowablePrinter() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object o) {
    ((Throwable) o).printStackTrace();
  }
}

/*
 * Shared, stateless error handler for the moment-location Rx chain: getInstance returns the single
 * instance, and call only prints the throwable's stack trace.
 */
package com.belvono.starcity.ui.common.location;

import rx.functions.Action1;

final class MomentErrorAction implements Action1<Throwable> {

  private final static MomentErrorAction INSTANCE = new MomentErrorAction();

  private MomentErrorAction() {
  }

  public static Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Throwable throwable) {
    throwable.printStackTrace();
  }
}

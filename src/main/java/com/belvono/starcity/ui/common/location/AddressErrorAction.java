/*
 * Shared, stateless error handler for the address-picker Rx chain: getInstance returns the single
 * instance, and call only prints the throwable's stack trace.
 */
package com.belvono.starcity.ui.common.location;

import rx.functions.Action1;

final class AddressErrorAction implements Action1<Throwable> {

  private final static AddressErrorAction INSTANCE = new AddressErrorAction();

  private AddressErrorAction() {
  }

  public static Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Throwable throwable) {
    throwable.printStackTrace();
  }
}

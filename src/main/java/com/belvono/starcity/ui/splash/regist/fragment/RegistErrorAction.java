/*
 * Routes an RxJava error to the registration fragment's onRequestFailed, casting the untyped
 * argument to Throwable; instances are made only through create.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import rx.functions.Action1;

final class RegistErrorAction implements Action1 {
  private final RegistFragment fragment;

  private RegistErrorAction(RegistFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object throwable) {
    fragment.onRequestFailed((Throwable) throwable);
  }

  public static Action1 create(RegistFragment fragment) {
    return new RegistErrorAction(fragment);
  }
}

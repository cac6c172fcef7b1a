/*
 * Passes an RxJava error to the basic-info fragment's onRegisterFailure, casting the untyped
 * argument to Throwable first; instances come only from create.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import rx.functions.Action1;

final class BasicInfoErrorAction implements Action1 {
  private final BasicInfoFragment fragment;

  private BasicInfoErrorAction(BasicInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object throwable) {
    fragment.onRegisterFailure((Throwable) throwable);
  }

  public static Action1 create(BasicInfoFragment fragment) {
    return new BasicInfoErrorAction(fragment);
  }
}

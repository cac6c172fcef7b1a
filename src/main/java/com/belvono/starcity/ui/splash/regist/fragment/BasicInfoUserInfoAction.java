/*
 * Hands each value an RxJava stream emits to the basic-info fragment's onRegisterResponse, cast to
 * UserInfoResponse, so a value of any other type throws ClassCastException; instances come from
 * create.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import com.belvono.starcity.model.response.UserInfoResponse;

import rx.functions.Action1;

final class BasicInfoUserInfoAction implements Action1 {
  private final BasicInfoFragment fragment;

  private BasicInfoUserInfoAction(BasicInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object response) {
    fragment.onRegisterResponse((UserInfoResponse) response);
  }

  public static Action1 create(BasicInfoFragment fragment) {
    return new BasicInfoUserInfoAction(fragment);
  }
}

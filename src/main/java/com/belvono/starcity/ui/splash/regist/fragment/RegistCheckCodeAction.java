/*
 * Binds a registration fragment to the code and password fixed at create time, so when the
 * server's reply arrives, call casts it to ServerResponse and passes all three to
 * onVerifyCodeResponse together.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class RegistCheckCodeAction implements Action1 {
  private final RegistFragment fragment;

  private final String code;

  private final String password;

  private RegistCheckCodeAction(RegistFragment fragment, String code, String password) {
    this.fragment = fragment;
    this.code = code;
    this.password = password;
  }

  @Override
  public void call(Object response) {
    fragment.onVerifyCodeResponse(code, password, (ServerResponse) response);
  }

  public static Action1 create(RegistFragment fragment, String code, String password) {
    return new RegistCheckCodeAction(fragment, code, password);
  }
}

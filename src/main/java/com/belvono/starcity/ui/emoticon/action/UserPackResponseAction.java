/*
 * Success callback of the pack history request; it casts the result to UserEmoticonPackResponse
 * and passes it to the presenter, which shows GroupDatas only for ErrorCode 0 and non-null data.
 */
package com.belvono.starcity.ui.emoticon.action;

import com.belvono.starcity.model.response.UserEmoticonPackResponse;

import rx.functions.Action1;

final class UserPackResponseAction implements Action1 {
  private final UserEmoticonPackPresenter presenter;

  private UserPackResponseAction(UserEmoticonPackPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(UserEmoticonPackPresenter presenter) {
    return new UserPackResponseAction(presenter);
  }

  @Override
  public void call(Object response) {
    presenter.onPackListSuccess((UserEmoticonPackResponse) response);
  }
}

/*
 * Success callback for the personal-info request: it casts the value to UserInfoResponse and calls
 * onUserInfoResponse, which caches a successful user and updates the view.
 */
package com.belvono.starcity.ui.tab.user.moments;

import com.belvono.starcity.model.response.UserInfoResponse;

import rx.functions.Action1;

final class UserInfoResponseConsumer implements Action1 {
  private final UserInfoPresenterImpl presenter;

  private UserInfoResponseConsumer(UserInfoPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(UserInfoPresenterImpl presenter) {
    return new UserInfoResponseConsumer(presenter);
  }

  @Override
  public void call(Object response) {
    presenter.onUserInfoResponse((UserInfoResponse) response);
  }
}

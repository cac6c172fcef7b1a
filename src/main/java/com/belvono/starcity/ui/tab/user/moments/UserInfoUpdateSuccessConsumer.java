/*
 * Success callback for a profile update: it casts the value to InfoUpdateResponse and calls
 * onUpdateResponse, which routes the success or the error code to the view and clears the
 * in-flight flag.
 */
package com.belvono.starcity.ui.tab.user.moments;

import com.belvono.starcity.model.response.InfoUpdateResponse;

import rx.functions.Action1;

final class UserInfoUpdateSuccessConsumer implements Action1 {
  private final UserInfoUpdatePresenterImpl presenter;

  private UserInfoUpdateSuccessConsumer(UserInfoUpdatePresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(UserInfoUpdatePresenterImpl presenter) {
    return new UserInfoUpdateSuccessConsumer(presenter);
  }

  @Override
  public void call(Object response) {
    presenter.onUpdateResponse((InfoUpdateResponse) response);
  }
}

/*
 * Adapts BindAccountActivity to MyBaseAuthActivity.UserInfoCallback: create wraps the activity,
 * and each onUserInfo call hands the received UserInfoResponse unchanged to the activity's
 * onWechatUnbindResponse.
 */
package com.belvono.starcity.ui.setting;

import com.belvono.starcity.model.response.UserInfoResponse;
import com.belvono.starcity.ui.base.MyBaseAuthActivity;

final class WechatUnbindResponseCallback implements MyBaseAuthActivity.UserInfoCallback {
  private final BindAccountActivity activity;

  private WechatUnbindResponseCallback(BindAccountActivity activity) {
    this.activity = activity;
  }

  private static MyBaseAuthActivity.UserInfoCallback wrap(BindAccountActivity activity) {
    return new WechatUnbindResponseCallback(activity);
  }

  @Override
  public void onUserInfo(UserInfoResponse userInfo) {
    activity.onWechatUnbindResponse(userInfo);
  }

  /**
   * Each call builds a new instance that holds a strong reference to the activity for as long as
   * the caller keeps the callback.
   */
  public static MyBaseAuthActivity.UserInfoCallback create(BindAccountActivity activity) {
    return new WechatUnbindResponseCallback(activity);
  }
}

/*
 * Shows the entry screen with register, phone login and WeChat, Weibo and QQ sign-in, and goes
 * straight home when a user is already cached. Each social button shows a loading state and starts
 * a platform helper. The overridden success callbacks pass the platform id, token and nickname to
 * loginOpenID, whose reply goes to a per-platform handler. WeChat has one more step: an EventBus
 * auth-code event, gated by loginPending, starts the token exchange.
 */
package com.belvono.starcity.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.event.LoginSuccessEvent;
import com.belvono.starcity.model.response.UserInfoResponse;
import com.belvono.starcity.ui.base.MyBaseAuthActivity;
import com.belvono.starcity.ui.splash.login.qq.QQAuthInfo;
import com.belvono.starcity.ui.splash.login.qq.QQSDKServiceHelper;
import com.belvono.starcity.ui.splash.login.qq.QQUser;
import com.belvono.starcity.ui.splash.login.wechat.WechatAuthResultEvent;
import com.belvono.starcity.ui.splash.login.wechat.WechatSDKServiceHelper;
import com.belvono.starcity.ui.splash.login.wechat.WechatUser;
import com.belvono.starcity.ui.splash.login.weibo.WeiboSDKServiceHelper;
import com.belvono.starcity.ui.splash.login.weibo.WeiboUser;
import com.belvono.starcity.util.PushRegistrar;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GuideActivity extends MyBaseAuthActivity {
  private QQSDKServiceHelper qqHelper;
  private WeiboSDKServiceHelper weiboHelper;
  private WechatSDKServiceHelper wechatHelper;

  /**
   * Set when a WeChat login starts and cleared by the first auth event that arrives, so each
   * button press allows only one token exchange; the Weibo and QQ paths never touch it.
   */
  private boolean loginPending;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guide);
    ButterKnife.bind(this);
    // Balanced by the unregister in onDestroy, which also runs after the early finish below.
    EventBus.getDefault().register(this);

    // With a cached user this screen is skipped: home opens and finish keeps the guide off the
    // back stack.
    if (UserCache.getInstance().getUser() != null) {
      startActivity(ActivityRouter.getHomeIntent(this));
      finish();
    }
  }

  @OnClick({
      R.id.btn_regist,
      R.id.btn_login,
      R.id.btn_login_wechat,
      R.id.btn_login_weibo,
      R.id.btn_login_qq})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_regist:
        startActivity(ActivityRouter.getRegisterIntent(this));
        break;
      case R.id.btn_login:
        startActivity(ActivityRouter.getLoginIntent(this));
        break;

      case R.id.btn_login_wechat:
        // show wechat login
        loginPending = true;
        showLoginLoading();

        // A new helper is made on each press and kept in the field so the auth event handler can
        // later call getUserAccessToken on it.
        wechatHelper = new WechatSDKServiceHelper(GuideActivity.this);
        wechatHelper.loginViaWechat();
        break;
      case R.id.btn_login_weibo:
        // show weibo login
        showLoginLoading();

        weiboHelper = new WeiboSDKServiceHelper(GuideActivity.this);
        weiboHelper.loginViaWeibo();
        break;
      case R.id.btn_login_qq:
        // show qq login
        showLoginLoading();

        // qqHelper is also the listener given to Tencent.onActivityResultData, so it has to be set
        // before the QQ result returns.
        qqHelper = new QQSDKServiceHelper(GuideActivity.this);
        qqHelper.loginViaQQ();
        break;

      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // result of the QQ login
    if (requestCode == 11101) {
      // Only results with this request code go to the Tencent SDK; every result still reaches
      // super afterward.
      Tencent.onActivityResultData(requestCode, resultCode, data, qqHelper);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onWechatAuthSucceed(String token, WechatUser user) {
    loginOpenID("login_with_wechat", user.openid, token, user.nickname,
        res -> handleWechatResponse(user, res));
  }

  /**
   * Branches on the server reply. ErrorCode 0 with a UserInfo caches the user and goes home.
   * ErrorCode 0 with a null UserInfo fails both tests and ends in onLoginFailed. ErrorCode 3 opens
   * open-id registration, prefilled with the WeChat profile and the constant 4001. A null res is
   * ignored, so the loading view stays up.
   */
  final void handleWechatResponse(WechatUser user, UserInfoResponse res) {
    // update login state
    if (res != null) {
      dismissLoading();

      if (res.ErrorCode == 0 && res.UserInfo != null) {
        UserCache.getInstance().setUser(res.UserInfo);
        loginSuccess();
      } else if (res.ErrorCode == 3) {
        String headimgurl = user.headimgurl;
        String nickname = user.nickname;
        startActivity(ActivityRouter.getOpenIdRegisterIntent(this, 4001, user.openid, headimgurl, nickname));
      } else {
        onLoginFailed();
      }
    }
  }

  @Subscribe
  public void onEvent(WechatAuthResultEvent result) {
    // Drops events that arrive when no WeChat login was started. Clearing the flag before the call
    // means a duplicate event cannot start a second exchange.
    if (loginPending && wechatHelper != null) {
      loginPending = false;
      wechatHelper.getUserAccessToken(result.code);
    }
  }

  @Override
  public void onWeiboAuthSucceed(Oauth2AccessToken token, WeiboUser user) {
    loginOpenID("login_with_weibo", token.getUid(), token.getToken(), user.screen_name,
        res -> handleWeiboResponse(user, token, res));
  }

  /**
   * Same branching as the WeChat handler. For registration it passes 4002, the token uid as the id
   * and the large avatar.
   */
  void handleWeiboResponse(WeiboUser user, Oauth2AccessToken token, UserInfoResponse res) {
    // update login state
    if (res != null) {
      dismissLoading();

      if (res.ErrorCode == 0 && res.UserInfo != null) {
        UserCache.getInstance().setUser(res.UserInfo);
        loginSuccess();
      } else if (res.ErrorCode == 3) {
        String headimgurl = user.avatar_large;
        String nickname = user.screen_name;
        startActivity(ActivityRouter.getOpenIdRegisterIntent(this, 4002, token.getUid(), headimgurl, nickname));
      } else {
        onLoginFailed();
      }
    }
  }

  @Override
  public void onQQAuthSucceed(QQAuthInfo authInfo, QQUser user) {
    loginOpenID("login_with_qq", authInfo.getOpenid(), authInfo.getAccessToken(), user.getNickname(),
        res -> handleQQResponse(user, authInfo, res));
  }

  void handleQQResponse(QQUser user, QQAuthInfo authInfo, UserInfoResponse res) {
    // update login state
    if (res != null) {
      dismissLoading();

      if (res.ErrorCode == 0 && res.UserInfo != null) {
        UserCache.getInstance().setUser(res.UserInfo);
        loginSuccess();
      } else if (res.ErrorCode == 3) {
        // The second QQ avatar URL is preferred; the first is used when it is null or empty.
        String headImgUrl = user.getFigureurlQq2();
        if (TextUtils.isEmpty(headImgUrl)) {
          headImgUrl = user.getFigureurlQq1();
        }
        String nickname = user.getNickname();
        startActivity(ActivityRouter.getOpenIdRegisterIntent(this, 4003, authInfo.getOpenid(), headImgUrl, nickname));
      } else {
        onLoginFailed();
      }
    }
  }

  /**
   * Shared end of each successful login. It registers for push with the application object rather
   * than this activity, then opens home and finishes so Back does not return here.
   */
  public void loginSuccess() {
    dismissLoading();

    PushRegistrar.getInstance().register(MyApplication.getInstance());
    startActivity(ActivityRouter.getHomeIntent(this));
    finish();
  }

  @Override
  public void onLoginFailed() {
    dismissLoading();
    ToastUtils.showToast(this, "登录失败，请稍后重试");
  }

  @Override
  public void onLoginCancelled() {
    dismissLoading();
    ToastUtils.showToast(this, "取消登录");
  }

  @Subscribe
  public void onEvent(LoginSuccessEvent event) {
    // Closes the guide whenever a LoginSuccessEvent is posted on the default bus.
    finish();
  }

  @Override
  protected void onDestroy() {
    // Unregistered before super so no event reaches a destroyed activity.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}

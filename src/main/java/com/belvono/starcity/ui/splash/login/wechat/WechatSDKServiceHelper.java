/*
 * Runs WeChat login in three stages. loginViaWechat creates and registers the IWXAPI once and
 * checks that the WeChat app is installed. It then sends an auth request. getUserAccessToken
 * exchanges an authorization code through ApiClient for an access token and openid. On a valid
 * response it calls getWeChatUserInfo, which fetches the profile. Both network calls subscribe on
 * the IO scheduler and observe on the Android main thread, so the activity callbacks run on the UI
 * thread. Every failure path ends in onLoginFailed.
 */
package com.belvono.starcity.ui.splash.login.wechat;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.ui.base.MyBaseAuthActivity;
import com.belvono.starcity.util.ui.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WechatSDKServiceHelper {
    private static final String TAG = WechatSDKServiceHelper.class.getName();

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Sent as the state of the auth request, and WeChat returns it with the response.
     */
    public static final String STARCITY_WECHAT_LOGIN = "starcity_wechat_login";

    public MyBaseAuthActivity mActivityRef;
    private IWXAPI mWxApi;


    public WechatSDKServiceHelper(MyBaseAuthActivity activity) {
        this.mActivityRef = activity;
    }

    public void loginViaWechat() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        if (mWxApi == null) {
            // Created and registered only on the first call, and later logins through this helper
            // reuse the same instance.
            mWxApi = WXAPIFactory.createWXAPI(mActivityRef, WX_APP_ID, false);
            mWxApi.registerApp(WX_APP_ID);
        }

        // With no WeChat client installed, the activity gets a failure plus a toast, and no
        // request is sent.
        if (!mWxApi.isWXAppInstalled()) {
            mActivityRef.onLoginFailed();
            ToastUtils.showToastAsync(mActivityRef, "未安装微信客户端，请先安装");
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope is requested so that the profile can be fetched after the code
        // exchange.
        req.scope = "snsapi_userinfo";
        req.state = STARCITY_WECHAT_LOGIN;
        mWxApi.sendReq(req);
    }

    /**
     * 用Code获取UserAccessToken和openId
     */
    public void getUserAccessToken(String code) {
        // The code is exchanged together with the app id, the secret and the "authorization_code"
        // grant type.
        ApiClient.getService()
                .weChatInfo(WX_APP_ID,
                        WX_APP_SECRET,
                        code,
                        "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // Continues only when both the token and the openid are present, as
                            // checked by WechatInfoResponse.isValid.
                            if (response.isValid()) {
                                getWeChatUserInfo(response.access_token, response.openid);
                            } else {
                                mActivityRef.onLoginFailed();
                            }
                        },
                        new SafeErrorAction(error -> {
                            mActivityRef.onLoginFailed();
                        }));
    }

    /**
     * 获取微信用户用户信息
     */
    public void getWeChatUserInfo(String accessToken, String openId) {
        ApiClient.getService()
                .weChatUserInfo(accessToken, openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                            if (user != null) {
                                // The access token is passed along with the profile, so the
                                // activity receives both.
                                mActivityRef.onWechatAuthSucceed(accessToken, user);
                            } else {
                                mActivityRef.onLoginFailed();
                            }
                        },
                        new SafeErrorAction(error -> {
                            mActivityRef.onLoginFailed();
                        }));
    }
}

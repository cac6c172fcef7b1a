package com.belvono.starcity.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.OpenLoginRequest;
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
import com.belvono.starcity.util.ui.ConfirmCallback;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * Binds the account to WeChat, Weibo or QQ, or unbinds it. A tap on an unbound row signs in with
 * that platform and sends its id to accounts/bind_{wechat|weibo|qq}; a tap on a bound row asks,
 * then sends DELETE to the same route. The server answers with the updated user.
 */
public class BindAccountActivity extends MyBaseAuthActivity implements View.OnClickListener {
    static final String VENDER_WECHAT = "bind_wechat";
    static final String VENDER_WEIBO = "bind_weibo";
    static final String VENDER_QQ = "bind_qq";

    private TextView tvWechat;
    private TextView tvWeibo;
    private TextView tvQq;

    private QQSDKServiceHelper qqHelper;
    private WeiboSDKServiceHelper weiboHelper;
    private WechatSDKServiceHelper wechatHelper;
    private boolean wechatPending;
    private boolean requesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        changeTitle("绑定账号");
        tvWechat = (TextView) findViewById(R.id.tv_bind_wechat);
        tvWeibo = (TextView) findViewById(R.id.tv_bind_weibo);
        tvQq = (TextView) findViewById(R.id.tv_bind_qq);
        findViewById(R.id.bind_wechat).setOnClickListener(this);
        findViewById(R.id.bind_weibo).setOnClickListener(this);
        findViewById(R.id.bind_qq).setOnClickListener(this);
        EventBus.getDefault().register(this);
        updateBindState();
    }

    private void updateBindState() {
        User me = UserCache.getInstance().getUser();
        if (me == null) {
            return;
        }
        tvWechat.setText(me.IsWechatBound ? boundName(me.WechatUserName) : "未绑定");
        tvWeibo.setText(me.IsWeiboBound ? boundName(me.WeiboUserName) : "未绑定");
        tvQq.setText(me.IsQQBound ? boundName(me.QQUserName) : "未绑定");
    }

    private static String boundName(String name) {
        return TextUtils.isEmpty(name) ? "已绑定" : name;
    }

    @Override
    public void onClick(View v) {
        User me = UserCache.getInstance().getUser();
        if (me == null || requesting) {
            return;
        }
        int id = v.getId();
        if (id == R.id.bind_wechat) {
            if (me.IsWechatBound) {
                confirmUnbind("微信", VENDER_WECHAT, WechatUnbindResponseCallback.create(this));
            } else {
                wechatPending = true;
                showLoginLoading();
                wechatHelper = new WechatSDKServiceHelper(this);
                wechatHelper.loginViaWechat();
            }
        } else if (id == R.id.bind_weibo) {
            if (me.IsWeiboBound) {
                confirmUnbind("微博", VENDER_WEIBO, WeiboUnbindResponseCallback.create(this));
            } else {
                showLoginLoading();
                weiboHelper = new WeiboSDKServiceHelper(this);
                weiboHelper.loginViaWeibo();
            }
        } else if (id == R.id.bind_qq) {
            if (me.IsQQBound) {
                confirmUnbind("QQ", VENDER_QQ, QqUnbindResponseCallback.create(this));
            } else {
                showLoginLoading();
                qqHelper = new QQSDKServiceHelper(this);
                qqHelper.loginViaQQ();
            }
        }
    }

    private void confirmUnbind(String platform, String vender, UserInfoCallback callback) {
        DialogHelper.showConfirmDialog(this, "确定解除" + platform + "绑定吗？", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                request(ApiClient.getService().unBindOpenId(vender), callback);
            }
        });
    }

    private void request(Observable<UserInfoResponse> call, UserInfoCallback callback) {
        requesting = true;
        call.compose(RxSchedulers.<UserInfoResponse>ioMainTransformer())
                .subscribe(callback::onUserInfo, new SafeErrorAction(this::onRequestError));
    }

    private void onRequestError(Throwable t) {
        requesting = false;
        dismissLoading();
        ToastUtils.showToastAsync(this, "网络出现问题，请稍后重试");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the QQ sign-in
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqHelper);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEvent(WechatAuthResultEvent result) {
        if (wechatPending && wechatHelper != null) {
            wechatPending = false;
            wechatHelper.getUserAccessToken(result.code);
        }
    }

    @Override
    public void onWechatAuthSucceed(String token, WechatUser user) {
        OpenLoginRequest request = new OpenLoginRequest(user.openid, token);
        request.setWechatUserInfo(user.openid, user.nickname);
        request(ApiClient.getService().bindOpenId(VENDER_WECHAT, request), WechatBindResponseCallback.create(this));
    }

    @Override
    public void onWeiboAuthSucceed(Oauth2AccessToken token, WeiboUser user) {
        OpenLoginRequest request = new OpenLoginRequest(token.getUid(), token.getToken());
        request.setWeiboUserInfo(token.getUid(), user.screen_name);
        request(ApiClient.getService().bindOpenId(VENDER_WEIBO, request), WeiboBindResponseCallback.create(this));
    }

    @Override
    public void onQQAuthSucceed(QQAuthInfo authInfo, QQUser user) {
        OpenLoginRequest request = new OpenLoginRequest(authInfo.getOpenid(), authInfo.getAccessToken());
        request.setQQUserInfo(authInfo.getOpenid(), user.getNickname());
        request(ApiClient.getService().bindOpenId(VENDER_QQ, request), QqBindResponseCallback.create(this));
    }

    @Override
    public void onLoginFailed() {
        dismissLoading();
        ToastUtils.showToastAsync(this, "授权失败，请稍后重试");
    }

    @Override
    public void onLoginCancelled() {
        dismissLoading();
        ToastUtils.showToastAsync(this, "取消授权");
    }

    void onQqBindResponse(UserInfoResponse response) {
        onBindResult(response, true);
    }

    void onQqUnbindResponse(UserInfoResponse response) {
        onBindResult(response, false);
    }

    void onWechatBindResponse(UserInfoResponse response) {
        onBindResult(response, true);
    }

    void onWechatUnbindResponse(UserInfoResponse response) {
        onBindResult(response, false);
    }

    void onWeiboBindResponse(UserInfoResponse response) {
        onBindResult(response, true);
    }

    void onWeiboUnbindResponse(UserInfoResponse response) {
        onBindResult(response, false);
    }

    /**
     * ErrorCode 0 with a user stores the user and shows the new state; any other answer leaves
     * the state as it was.
     */
    private void onBindResult(UserInfoResponse response, boolean bind) {
        requesting = false;
        dismissLoading();
        if (response != null && response.ErrorCode == 0 && response.UserInfo != null) {
            UserCache.getInstance().setUser(response.UserInfo);
            updateBindState();
            ToastUtils.showToastAsync(this, bind ? "绑定成功" : "已解除绑定");
        } else if (bind && response != null && response.ErrorCode == 1) {
            ToastUtils.showToastAsync(this, "该账号已绑定其他用户");
        } else {
            ToastUtils.showToastAsync(this, bind ? "绑定失败，请稍后重试" : "解除绑定失败，请稍后重试");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

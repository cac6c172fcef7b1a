package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK (Tencent): no QQ app or QQ server is reached. Sign-in answers as QQ
 * does when the person approves: the listener gets {"ret":0, "openid", "access_token",
 * "expires_in"} with the openid from the system property "starcity.qq.openid" (default
 * "qq-standin-openid") and the token from "starcity.qq.token" (default "qq-standin-token").
 * A share to QQ or QZone is answered as sent ({"ret":0}). Answers arrive on the main thread.
 */
public class Tencent {

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.getAccessToken() != null && token.getOpenId() != null;
    }

    public void logout(Context context) {
        token.setAccessToken(null, null);
        token.setOpenId(null);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", System.getProperty("starcity.qq.openid", "qq-standin-openid"));
            answer.put("access_token", System.getProperty("starcity.qq.token", "qq-standin-token"));
            answer.put("expires_in", "7776000");
            answer.put("msg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(listener, answer);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(listener, answer);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /**
     * Answers are given straight to the listener, so there is no activity result to handle.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void answer(IUiListener listener, Object response) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
        }
    }
}

package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's user-info request: no QQ server is asked. The answer is the profile
 * of the signed-in openid: {"ret":0, "nickname", "gender", "figureurl_qq_1", "figureurl_qq_2"},
 * the nickname from the system property "starcity.qq.nickname" (default "QQ User"), no picture.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token.getOpenId() == null) {
            listener.onError(new UiError(100030, "no openid", null));
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("msg", "");
            answer.put("nickname", System.getProperty("starcity.qq.nickname", "QQ User"));
            answer.put("gender", "男");
            answer.put("figureurl_qq_1", "");
            answer.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(answer));
    }
}

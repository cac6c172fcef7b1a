package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Weibo open API's users/show: no Weibo server is asked. For the signed-in uid
 * the answer is {"id", "idstr", "screen_name", "name", "gender", "profile_image_url",
 * "avatar_large"}, the name from the system property "starcity.weibo.name" (default "Weibo User"),
 * no picture. Any other uid gets a WeiboException.
 */
public class UsersAPI {

    private final Oauth2AccessToken accessToken;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void show(long uid, RequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (accessToken == null || !String.valueOf(uid).equals(accessToken.getUid())) {
            main.post(() -> listener.onWeiboException(new WeiboException("unknown uid " + uid)));
            return;
        }
        String name = System.getProperty("starcity.weibo.name", "Weibo User");
        JSONObject user = new JSONObject();
        try {
            user.put("id", uid);
            user.put("idstr", String.valueOf(uid));
            user.put("screen_name", name);
            user.put("name", name);
            user.put("gender", "m");
            user.put("profile_image_url", "");
            user.put("avatar_large", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onComplete(user.toString()));
    }
}

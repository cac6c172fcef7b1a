package com.belvono.starcity;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.AppStatusUpdate;
import com.belvono.starcity.ui.splash.DeviceKickOutActivity;
import com.belvono.starcity.util.router.IntentKeys;

import im.actor.sdk.ActorSDK;

/**
 * Receives the IM's app-level updates: a mute of the user (AppStatusUpdate TYPE_MUTE) refreshes
 * the user from the server; a login on another device signs out through DeviceKickOutActivity.
 */
public class AppStatusDelegate implements ActorSDK.UpdateDelegate {

    @Override
    public void onAppUpdate(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        AppStatusUpdate update = new Gson().fromJson(payload, AppStatusUpdate.class);
        if (update != null && update.getHeader() == AppStatusUpdate.TYPE_MUTE) {
            UserCache.getInstance().refreshUser();
        }
    }

    @Override
    public void onOtherDeviceLogin(boolean force) {
        MyApplication app = MyApplication.getInstance();
        if (app == null || !UserCache.getInstance().hasUser()) {
            return;
        }
        Intent intent = new Intent(app, DeviceKickOutActivity.class);
        intent.putExtra(force ? IntentKeys.EXTRA_LOGOUT_FORCE : IntentKeys.EXTRA_LOGOUT_NORMAL, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }
}

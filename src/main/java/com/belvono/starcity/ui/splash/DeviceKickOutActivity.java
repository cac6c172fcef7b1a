/*
 * Signs the user out everywhere and restarts at the guide screen. onCreate picks the path from the
 * force flag. A forced logout waits for the user to press the dialog's only button, which then
 * calls forceLogout. Any other logout posts KickOutRunnable to the decor view instead. forceLogout
 * wipes the cached user, both token copies and the push registration, resets the messenger when
 * one exists, and opens the guide in a fresh task.
 */
package com.belvono.starcity.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.PushRegistrar;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.router.IntentKeys;

import im.actor.core.AndroidMessenger;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Signs the user out of the app, the IM and push, then shows the guide screen. A login on another
 * device (extra_logout_force) is told to the user first.
 */
public class DeviceKickOutActivity extends MyBaseActivity implements IntentKeys {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The messenger is fetched once here and handed to whichever path runs; forceLogout skips
        // the reset when it is null.
        final AndroidMessenger messenger = ActorSDKMessenger.messenger();
        if (getIntent().getBooleanExtra(EXTRA_LOGOUT_FORCE, false)) {
            // With setCancelable(false), neither Back nor a tap outside closes the dialog, so the
            // button is the only way on.
            new AlertDialog.Builder(this)
                    .setMessage("你的账号已在其他设备登录，请重新登录")
                    .setCancelable(false)
                    .setPositiveButton("确定", (dialog, which) -> forceLogout(messenger))
                    .show();
        } else {
            // Posting to the decor view defers the runnable until the window's view is attached,
            // on the main thread.
            getWindow().getDecorView().post(KickOutRunnable.create(this, messenger));
        }
    }

    final void forceLogout(AndroidMessenger messenger) {
        UserCache.getInstance().clearUser();
        // The token lives in two places, the application and the IM runtime context, and both must
        // be cleared.
        MyApplication.token = null;
        AndroidContext.setToken(null);
        // The next sign-in registers push again.
        PushRegistrar.getInstance().unregister(MyApplication.getInstance());
        if (messenger != null) {
            ActorSDK.sharedActor().resetMessenger();
        }
        Intent intent = ActivityRouter.getGuideIntent(this);
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so Back cannot return to a
        // signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

/*
 * Application class that, in the main process only, loads a bold font, starts Fresco, gives the IM
 * runtime its context and the cached user's token, and starts the ad, live-state, start-up-config
 * and patch helpers. The token is held in three places that are kept equal: the cached User, the
 * static token field and AndroidContext. onCreate fills the last two from the first, and
 * handleAuthInvalid rewrites all three. Each time the app comes to the foreground with a signed-in
 * user, the server's session check runs and its response goes to AuthInvalidAction.
 */
package com.belvono.starcity;

import android.content.Intent;
import android.graphics.Typeface;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.cache.WebPatchManager;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.response.AuthInvalidResponse;
import com.belvono.starcity.patch.PatchHandler;
import com.belvono.starcity.ui.react.ReactPatchManager;
import com.belvono.starcity.ui.react.StarReactPackage;
import com.belvono.starcity.ui.splash.AdvertisementManager;
import com.belvono.starcity.util.AppLifecycleMonitor;
import com.belvono.starcity.util.LiveStateManager;
import com.belvono.starcity.util.PushRegistrar;
import com.belvono.starcity.util.router.ActivityRouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.belvono.starcity.im.IMApplication;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.viewmodel.generics.IntValueModel;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The application: sets up the IM SDK (through IMApplication), image loading, the ad and live
 * state managers, the start-up config, and the session check each time the app comes to the
 * foreground.
 */
public class MyApplication extends IMApplication implements ReactApplication,
        AppLifecycleMonitor.AppForegroundListener {

    private static MyApplication instance;

    /** The signed-in user's access token, kept in step by AppUserContext. */
    public static String token;

    public Typeface mTongXin;
    public String mWechatName;
    public String mWeiboName;
    public int mRegistNum;
    public boolean mIsLiving;
    public boolean mIsQuiting;

    private ReactNativeHost mReactNativeHost;

    public static MyApplication getInstance() {
        return instance;
    }

    public static String getChannelName() {
        return instance == null ? "" : instance.getString(R.string.app_distribute_channel);
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so getInstance already returns this object to any code
        // that runs during the parent's setup.
        instance = this;
        super.onCreate();
        // Secondary processes stop here after the parent's setup, so the font, image, token and
        // manager work below runs only in the main process.
        if (!isMainProcess(getCurProcessName(this))) {
            return;
        }
        try {
            // Any RuntimeException while reading the asset font falls back to the default bold
            // typeface, so mTongXin is not left null in the main process.
            mTongXin = Typeface.createFromAsset(getAssets(), "fonts/tongxin.ttf");
        } catch (RuntimeException e) {
            mTongXin = Typeface.DEFAULT_BOLD;
        }
        Fresco.initialize(this);

        AndroidContext.setContext(this);
        // A user restored from UserCache passes its token and preview setting to the IM runtime
        // and triggers push registration. With no cached user none of this runs, and token stays
        // null.
        User user = UserCache.getInstance().getUser();
        if (user != null) {
            token = user.AccessToken;
            AndroidContext.setToken(user.AccessToken);
            AndroidContext.setIsPrivacy(user.HideNoticePreview);
            PushRegistrar.getInstance().register(this);
        }

        AppLifecycleMonitor.get(this).addListener(this);
        AdvertisementManager.init(this);
        LiveStateManager.init();
        WebPatchManager.getInstance().requestStartUpInfo();
        new PatchHandler().setIntervalHours(3);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // Built on the first call and reused afterwards. Developer support is off,
        // StarReactPackage is the single package, and ReactPatchManager is asked for the bundle
        // path whenever the host calls getJSBundleFile.
        if (mReactNativeHost == null) {
            mReactNativeHost = new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    return false;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    List<ReactPackage> packages = new ArrayList<>();
                    packages.add(new StarReactPackage());
                    return packages;
                }

                @Override
                protected String getJSBundleFile() {
                    return ReactPatchManager.getInstance().getBundlePath();
                }
            };
        }
        return mReactNativeHost;
    }

    /**
     * The IM's count of unread dialogs, or null while the messenger is not ready.
     */
    public IntValueModel getDialogCounter() {
        if (ActorSDKMessenger.messenger() == null) {
            return null;
        }
        return ActorSDKMessenger.messenger().getGlobalState().getGlobalCounter();
    }

    @Override
    public void onBecameForeground() {
        // Each return to the foreground asks the server whether the session still holds.
        if (UserCache.getInstance().hasUser()) {
            // Skipped when there is no cached user, since there is no session to check. Errors go
            // to SafeErrorAction with StackTraceLogger.
            ApiClient.getService()
                    .checkAuthInvalid()
                    .compose(RxSchedulers.<AuthInvalidResponse>ioMainTransformer())
                    .subscribe(AuthInvalidAction.create(this),
                            new SafeErrorAction(StackTraceLogger.getInstance()));
        }
    }

    @Override
    public void onBecameBackground() {
    }

    /**
     * An invalid session logs out to the guide screen; a renewed token replaces the stored one.
     */
    void handleAuthInvalid(AuthInvalidResponse response) {
        // A null response or any nonzero ErrorCode is ignored, so a failed check neither logs out
        // nor changes the token.
        if (response == null || response.ErrorCode != 0) {
            return;
        }
        if (response.isInvalid()) {
            Intent intent = ActivityRouter.createLogoutIntent(this);
            // The activity is started from the application context rather than from an activity,
            // which is why FLAG_ACTIVITY_NEW_TASK is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (response.getFormerTokenBuildRet() != null) {
            User user = UserCache.getInstance().getUser();
            if (user != null) {
                user.AccessToken = response.getFormerTokenBuildRet().getAccessToken();
                UserCache.getInstance().setUser(user);
                token = user.AccessToken;
                AndroidContext.setToken(user.AccessToken);
            }
        }
    }
}

package com.belvono.starcity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.im.call2.SessionHelper;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.LoginRequest;
import com.belvono.starcity.model.response.UserInfoResponse;
import com.belvono.starcity.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Signs a seeded user in through the app's own API and user cache, as the login screen leaves it.
 * Seed users (stubs/server/seed.json): 13800000001 / starcity1 (level 3), 13800000002 / starcity2
 * (level 6, hosts a planet).
 */
public final class AppSession {

    private AppSession() {
    }

    public static User signIn(String phone, String password) {
        UserInfoResponse response = ApiClient.getService()
                .login(new LoginRequest("86", phone, password))
                .toBlocking().first();
        if (response.ErrorCode != 0 || response.UserInfo == null) {
            throw new IllegalStateException("sign-in refused: " + response.ErrorCode);
        }
        UserCache.getInstance().setUser(response.UserInfo);
        MyApplication.token = response.UserInfo.AccessToken;
        return response.UserInfo;
    }

    /**
     * Signs Lyra in with what the call screens ask for granted, starts the main screen (it signs in to
     * the IM and starts the call session) and waits for the call session.
     */
    public static User startCallSession() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.VIBRATE, Manifest.permission.WAKE_LOCK,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        User me = signIn("13800000001", "starcity1");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(SessionHelper::isSessionActive);
        return me;
    }

    /**
     * Signs in and starts the main screen, then waits for this user's wallet to load (the wallet is one
     * per process, so until then it may hold an earlier test's user's balance).
     */
    public static CoinAccountManager startWithWallet(String phone, String password) throws Exception {
        signIn(phone, password);
        Robolectric.buildActivity(MainActivity.class).setup();
        CoinAccountManager wallet = CoinAccountManager.getInstance();
        boolean[] loaded = new boolean[1];
        wallet.loadBankAccounts(new CoinAccountManager.CoinAccountListener() {
            @Override
            public void onSuccess() {
                loaded[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        waitFor(() -> loaded[0]);
        return wallet;
    }

    /**
     * Runs the main looper until the condition holds (the app's server calls answer on worker
     * threads and come back to the main thread), for at most thirty seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 30 s");
    }

    /**
     * Holds the server calls that the steps make until the steps are done and the main looper is
     * idle, then lets them answer: a screen closed in the steps gets its answers late.
     */
    public static void answerAfter(Runnable steps) {
        List<Runnable> held = new ArrayList<>();
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(held::add));
        try {
            steps.run();
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < held.size(); i++) {
                held.get(i).run();
            }
        } finally {
            RxJavaHooks.reset();
        }
    }

    /** Measures and lays the view out 720 pixels wide and the given height, so that a list binds its rows. */
    public static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, height);
    }
}

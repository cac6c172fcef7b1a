/*
 * Checks where the guide screen's buttons lead by reading the intent the guide starts next.
 * Register and login open their screens. Weibo and QQ sign-in with an unbound id go to
 * registration, carrying a register type and an auth id. After the seeded user binds a QQ id
 * through the API and the cached user is cleared, QQ sign-in instead starts the main screen,
 * caches that user and finishes the guide. For WeChat, the intent the guide starts is used to
 * build WXEntryActivity, after which the guide starts registration.
 */
package com.belvono.starcity.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.request.OpenLoginRequest;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.splash.login.LoginActivity;
import com.belvono.starcity.ui.splash.regist.RegistActivity;
import com.belvono.starcity.wxapi.WXEntryActivity;
import com.belvono.starcity.util.router.IntentKeys;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The guide screen: its register and login buttons, and sign-in through WeChat, Weibo and QQ. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Waits for the start, since it may follow an asynchronous step. getNextStartedActivity then
     * consumes the intent, so each tap reads only its own.
     */
    private static Intent tap(GuideActivity guide, int button) throws Exception {
        guide.findViewById(button).performClick();
        AppSession.waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void registerAndLoginButtonsOpenTheirScreens() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(RegistActivity.class.getName(), tap(guide, R.id.btn_regist).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(guide, R.id.btn_login).getComponent().getClassName());
    }

    @Test
    public void weiboSignInWithANewOpenIdGoesToRegistration() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent next = tap(guide, R.id.btn_login_weibo);
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
        // The Weibo path carries register type 4002; a missing extra reads as the default 0 and
        // fails.
        assertEquals(4002, next.getIntExtra(IntentKeys.REGIST_TYPE, 0));
        assertEquals("1000000001", next.getStringExtra(IntentKeys.AUTH_ID));
    }

    @Test
    public void qqSignInWithABoundOpenIdGoesHome() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Before the bind, the QQ path carries register type 4003, as an unbound id does.
        assertEquals(4003, tap(guide, R.id.btn_login_qq).getIntExtra(IntentKeys.REGIST_TYPE, 0));

        // The seed user binds that QQ account, signs out, and signs in with QQ.
        AppSession.signIn("13800000001", "starcity1");
        OpenLoginRequest bind = new OpenLoginRequest("", "qq-standin-token");
        bind.setQQUserInfo("qq-standin-openid", "QQ User");
        // The bind must answer ErrorCode 0 before the sign-out; otherwise the later QQ sign-in
        // would find no bound account.
        assertEquals(0, ApiClient.getService().bindOpenId("qq", bind).toBlocking().first().ErrorCode);
        // Clearing the cached user ends the session, so the next guide starts signed out.
        UserCache.getInstance().clearUser();

        // A new guide is built for the second QQ tap.
        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), tap(guide, R.id.btn_login_qq).getComponent().getClassName());
        assertEquals("13800000001", UserCache.getInstance().getUser().PhoneNumber);
        assertTrue(guide.isFinishing());
        // Cleared again so this sign-in does not carry into later tests.
        UserCache.getInstance().clearUser();
    }

    @Test
    public void weChatSignInWithANewOpenIdGoesToRegistration() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The WeChat stand-in answers as the WeChat app does, through the app's WXEntryActivity.
        Intent answer = tap(guide, R.id.btn_login_wechat);
        // The intent the guide started becomes WXEntryActivity's launch intent; the guide's next
        // start is the result of that answer.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        AppSession.waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4001, next.getIntExtra(IntentKeys.REGIST_TYPE, 0));
        assertEquals("wxopenid-wechat-standin-code", next.getStringExtra(IntentKeys.AUTH_ID));
    }
}

/*
 * Exercises phone-and-password sign-in against the stub server. login builds a new login screen,
 * fills both fields and clicks the button. toastText reads the latest toast from the first child
 * of its custom view. A correct password must finish the screen, start the main screen and cache
 * the user with that phone number. A wrong password or an empty field must show the matching toast
 * and leave the screen open, with no user cached.
 */
package com.belvono.starcity.ui.splash.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Phone and password sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Returns right after the click; callers wait or idle the looper, because the result may come
     * later.
     */
    private static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** The app's toasts carry their own view: the text of the latest one. */
    static String toastText() {
        // Null when no toast has been shown yet.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // The toast's view is cast to a ViewGroup whose first child is the TextView holding the
        // message.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void phoneLoginSignsInAndGoesHome() throws Exception {
        LoginActivity activity = login("13800000002", "starcity2");
        AppSession.waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000002", UserCache.getInstance().getUser().PhoneNumber);
        // The cache is cleared so this signed-in user does not carry into the next test.
        UserCache.getInstance().clearUser();
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsErrorAndStays() throws Exception {
        LoginActivity activity = login("13800000002", "wrong-password");
        // The server's answer comes asynchronously, so the test polls for a toast instead of
        // idling once.
        AppSession.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号或密码错误", toastText());
        assertFalse(activity.isFinishing());
        assertFalse(UserCache.getInstance().hasUser());

        activity = login("", "starcity2");
        // Each empty-field attempt is checked by idling the main looper once, with no wait for the
        // server.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入手机号", toastText());
        activity = login("13800000002", "");
        ShadowLooper.idleMainLooper();
        assertEquals("请输入密码", toastText());
        // Only the last screen's started intents and finishing state are checked.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }
}

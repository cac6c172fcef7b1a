/*
 * Covers the password, phone-number and bound-account flows against the server. A shared helper
 * requests an SMS code, waits for the countdown, reads the code back from the server and confirms
 * the form. Each test then proves the change by signing in with the new credentials or by reading
 * the cached user. The password test runs a change while signed in, then a reset from the sign-in
 * screen after the cached user is cleared. The QQ test binds and then unbinds through the confirm
 * dialog.
 */
package com.belvono.starcity.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.ui.setting.password.ForgetPasswordActivity;
import com.belvono.starcity.ui.setting.password.ResetPasswordActivity;
import com.belvono.starcity.ui.splash.login.LoginActivity;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Password, phone number and bound accounts, from the settings rows and the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    /**
     * A class rule, so one server holds the accounts and codes for every test in the class.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Builds the screen from the given intent and runs it through setup before returning it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Asks for the SMS code and waits for the screen's countdown (the presenter drops a confirm while
     * the code request is in flight), then types the code the stand-in server sent and the given fields.
     */
    private static void fillWithCode(Activity activity, String phone, String password) throws Exception {
        activity.findViewById(R.id.btn_retry_code).performClick();
        AppSession.waitFor(() -> !activity.findViewById(R.id.btn_retry_code).isEnabled());
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(SERVER.server().getVerifyCode(phone));
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // The confirm item submits; callers wait for the screen to finish before checking the
        // result.
        shadowOf(activity).clickMenuItem(R.id.confirm);
    }

    @Test
    public void passwordChangedBySmsCodeThenForgottenAndResetFromSignIn() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        Activity reset = open(ResetPasswordActivity.class,
                ActivityRouter.createChangePasswordIntent(RuntimeEnvironment.getApplication()));
        // The change-password screen prefills the signed-in user's number.
        assertEquals("13800000001", ((EditText) reset.findViewById(R.id.et_phone_number)).getText().toString());
        fillWithCode(reset, "13800000001", "newpass1");
        AppSession.waitFor(reset::isFinishing);
        // Signing in with the new password proves the server stored it.
        AppSession.signIn("13800000001", "newpass1");

        // Clearing the cached user puts the app in a signed-out state for the sign-in screen.
        UserCache.getInstance().setUser(null);
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.tv_forgot_password).performClick();
        ShadowLooper.idleMainLooper();
        // The forgot-password screen is built from the intent that the sign-in screen recorded.
        Activity forget = open(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) forget.findViewById(R.id.et_phone_number)).setText("13800000001");
        fillWithCode(forget, "13800000001", "newpass2");
        AppSession.waitFor(forget::isFinishing);
        // A reset also signs the user in: the cached user has the number, and MainActivity is the
        // next start.
        assertEquals("13800000001", UserCache.getInstance().getUser().PhoneNumber);
        assertEquals("com.belvono.starcity.ui.MainActivity",
                shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        AppSession.signIn("13800000001", "newpass2");
    }

    @Test
    public void phoneNumberChangedBySmsCode() throws Exception {
        AppSession.signIn("13800000002", "starcity2");
        Activity change = open(ChangePhoneActivity.class,
                ActivityRouter.createChangePhoneIntent(RuntimeEnvironment.getApplication()));
        ((EditText) change.findViewById(R.id.et_phone_number)).setText("13800000009");
        // The code is requested for the new number, since the check is against the number typed;
        // the password field takes the current password.
        fillWithCode(change, "13800000009", "starcity2");
        AppSession.waitFor(change::isFinishing);
        assertEquals("13800000009", UserCache.getInstance().getUser().PhoneNumber);
        // The cache holds the new number, and the server accepts it for sign-in.
        AppSession.signIn("13800000009", "starcity2");
    }

    @Test
    public void qqBoundThroughItsStandInThenUnbound() throws Exception {
        AppSession.signIn("13800000003", "starcity3");
        Activity bind = open(BindAccountActivity.class,
                ActivityRouter.createBindAccountIntent(RuntimeEnvironment.getApplication()));
        TextView state = (TextView) bind.findViewById(R.id.tv_bind_qq);
        assertEquals("未绑定", state.getText().toString());
        bind.findViewById(R.id.bind_qq).performClick();
        // Binding finishes asynchronously; the cached flag is awaited, and then the label must no
        // longer read 未绑定.
        AppSession.waitFor(() -> UserCache.getInstance().getUser().IsQQBound);
        assertFalse("未绑定".equals(state.getText().toString()));

        // A tap on a bound row asks for confirmation in a dialog, and confirming it unbinds.
        bind.findViewById(R.id.bind_qq).performClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        AppSession.waitFor(() -> !UserCache.getInstance().getUser().IsQQBound);
        assertEquals("未绑定", state.getText().toString());
        // After unbinding, the row stays clickable so the account can be bound again.
        assertTrue(bind.findViewById(R.id.bind_qq).isClickable());
    }
}

/*
 * Checks paid direct chat from a profile. A session with a wallet opens user 100003's profile,
 * waits for the name and taps chat. It then finds the DirectlyChatDialogFragment among the
 * activity's fragments and confirms it. Finally it waits for the coin balance to drop and checks
 * that ChatActivity was started.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;
import com.belvono.starcity.ui.user.profile.UserProfileActivity;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Paid direct chat: coins buy a 24 h chat with someone who is not a friend. */
@RunWith(RobolectricTestRunner.class)
public class DirectlyChatTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void payingCoinsOpensTheChatWithAStranger() throws Exception {
        CoinAccountManager wallet = AppSession.startWithWallet("13800000002", "starcity2");
        // The balance before paying; the wait below only needs it to go down, not by a set amount.
        int before = wallet.getInCoinBalance();

        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                ActivityRouter.getUserProfileIntent(RuntimeEnvironment.getApplication(), 100003)).setup().get();
        TextView name = profile.findViewById(R.id.user_name);
        // The profile loads its user asynchronously; the chat button is tapped only after the name
        // is shown.
        AppSession.waitFor(() -> "Vega".equals(name.getText().toString()));
        profile.findViewById(R.id.chat_user).performClick();
        ShadowLooper.idleMainLooper();
        DirectlyChatDialogFragment dialog = null;
        // The dialog is found by type among the activity's fragments; if several match, the last
        // one is used.
        for (android.support.v4.app.Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof DirectlyChatDialogFragment) dialog = (DirectlyChatDialogFragment) f;
        }
        // The dialog's description must mention the 24h term.
        assertTrue(((TextView) dialog.getView().findViewById(R.id.desc)).getText().toString().contains("24h"));
        dialog.getView().findViewById(R.id.btn_dc).performClick();
        AppSession.waitFor(() -> wallet.getInCoinBalance() < before);
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    }
}

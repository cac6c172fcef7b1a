/*
 * Drives the main screen's message tab under Robolectric against a stub server shared by the
 * class. Each test signs in through AppSession, builds MainActivity, clicks the message tab and
 * idles the main looper so the tab's posted work runs. Messages and connection changes are then
 * pushed in from outside, through ImServer and the messenger's global connected flag. The tests
 * wait on the dialogs list, or lay it out, before reading its rows. One test reaches into the
 * MessageFragment by reflection and moves its throttle stamps back, so that a tap on the banner is
 * acted on.
 */
package com.belvono.starcity.ui.tab.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;

import org.robolectric.shadows.ShadowAlertDialog;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.Peer;
import im.actor.core.network.ImServer;
import im.actor.core.viewmodel.generics.BooleanValueModel;
import im.actor.sdk.util.ActorSDKMessenger;

/** The message tab of the main screen: the conversation list, opening a chat, the connection banner. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    /**
     * A class rule wraps the whole class run, so the one StubServerRule and its server state are
     * shared by all tests in this class.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void conversationListShowsAnIncomingChatAndOpensIt() throws Exception {
        // Only the signed-in user's Id is kept; the stub server addresses the incoming message to
        // that user.
        int me = AppSession.signIn("13800000001", "starcity1").Id;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        // Idling after the tab click lets the tab's queued work finish before a message is
        // injected.
        ShadowLooper.idleMainLooper();
        // User 100002 writes to the signed-in user; the text is what the row's preview must show.
        ImServer.get().sendMessage(100002, Peer.user(me), 7L, new ApiTextMessage("hi Lyra", new ArrayList<>(), null));
        RecyclerView list = main.findViewById(R.id.dialogs_list);
        // Delivery is asynchronous, so the test polls until the adapter exists and holds exactly
        // one dialog; the null check covers polls made before the adapter is set.
        AppSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out; the 720×1280
        // bounds leave room for the first row, so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(0);
        assertEquals("hi Lyra", ((TextView) row.findViewById(R.id.dialog_text)).getText().toString());
        // One unread message from that user, so the counter reads 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.dialog_counter)).getText().toString());
        row.performClick();
        // Robolectric records started activities instead of running them; the next one is what the
        // row click launched.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedImLoginShowsTheBannerAndTheConnectionCheckSignsIn() throws Exception {
        User user = AppSession.signIn("13800000001", "starcity1");
        String token = user.AccessToken;
        user.AccessToken = null; // the IM login at start fails
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        ShadowLooper.idleMainLooper();
        View banner = main.findViewById(R.id.not_connect_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(main.getString(R.string.tab_message_not_connect),
                ((TextView) main.findViewById(R.id.message_state)).getText().toString());

        // The connection drops; past the 15 s throttle a tap on the banner connects and signs in.
        user.AccessToken = token;
        // Setting the global connected flag to false puts the tab back into the not-connected
        // state before the banner is tapped.
        ActorSDKMessenger.messenger().getGlobalState().getIsConnected().change(false);
        // The MessageFragment is found among the activity's fragments by type. Both stamps move
        // back 16 s, one more than the 15 s throttle, so neither the connection check nor the
        // sign-in attempt is skipped as too recent.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                backdate(f, "lastConnectionCheck");
                backdate(f, "lastAuthAttempt");
            }
        }
        banner.performClick();
        ShadowLooper.idleMainLooper();
        // The token was restored above, so this time the sign-in succeeds; the banner hides and
        // the dialogs list is still present.
        assertTrue(ActorSDKMessenger.messenger().isLoggedIn());
        assertEquals(View.GONE, banner.getVisibility());
        assertNotNull(main.findViewById(R.id.dialogs_list));
    }

    @Test
    public void privateChatMenuDeletesTheChat() throws Exception {
        int me = AppSession.signIn("13800000001", "starcity1").Id;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        ShadowLooper.idleMainLooper();
        ImServer.get().sendMessage(100003, Peer.user(me), 9L, new ApiTextMessage("hello", new ArrayList<>(), null));
        RecyclerView list = main.findViewById(R.id.dialogs_list);
        // The wait polls until the message from 100003 gives the list at least one row.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A private chat's menu has two items: item 0 starts the other user's profile and item 1
        // deletes the chat, as the checks below show.
        assertEquals(2, menu.getListView().getCount());
        shadowOf(menu).clickOnItem(0);
        Intent profile = shadowOf(main).getNextStartedActivity();
        // The profile intent carries the other user's id, 100003, not the signed-in user's.
        assertEquals(100003, profile.getIntExtra("extra_user_id", 0));

        // A new long press gives a new dialog, and getLatestDialog now returns that one.
        list.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        // Deletion completes asynchronously; the test passes once the list is empty.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void messageTabOpensWithNoUserCached() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserCache.getInstance().clearUser(); // signed out
        main.findViewById(R.id.tab_message).performClick();
        ShadowLooper.idleMainLooper();
        // The avatar view is found even though the cache holds no user, so building the tab did
        // not stop on the missing user.
        assertNotNull(main.findViewById(R.id.user_avatar));
    }

    @Test
    public void aClosedMessageTabNoLongerFollowsTheConnection() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        closed.get().findViewById(R.id.tab_message).performClick();
        ShadowLooper.idleMainLooper();
        TextView closedState = closed.get().findViewById(R.id.message_state);
        // The text shown while the activity is alive is the baseline for the final check.
        String shown = closedState.getText().toString();
        // The activity goes through pause, stop and destroy, but the test keeps its TextView
        // reference.
        closed.pause().stop().destroy();

        BooleanValueModel connected = ActorSDKMessenger.messenger().getGlobalState().getIsConnected();
        boolean was = connected.get();
        // The flag is flipped and the looper idled, so any listener still attached would have
        // redrawn the text. The flag is then restored so later tests in the class see the original
        // value.
        connected.change(!was);
        ShadowLooper.idleMainLooper();
        String after = closedState.getText().toString();
        connected.change(was);
        ShadowLooper.idleMainLooper();
        // Equal text means the destroyed tab did not follow the change.
        assertEquals(shown, after);
    }

    /** Moves a throttle stamp 16 s back, as if that much time had passed. */
    private static void backdate(Object target, String field) throws Exception {
        // getDeclaredField looks only at fields declared on the runtime class itself, not at
        // superclasses; setAccessible lets the test read and write a private field. Example: a
        // stamp of 100000 ms becomes 84000.
        java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.setLong(target, f.getLong(target) - 16000);
    }
}

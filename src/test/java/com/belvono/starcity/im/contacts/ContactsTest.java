/*
 * Checks the contacts screen against a stub server shared by the whole class. The first test signs
 * in, waits for the friends list to fill asynchronously, and lays the list out so its rows exist
 * as child views. It then follows a tap into the chat screen and checks the peer id and title. The
 * second test rebuilds the activity as a configuration change would, then checks that only one
 * fragment exists and that the list still loads.
 */
package com.belvono.starcity.im.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contacts screen: the friends list (users who follow each other); a friend's tap opens the chat with them. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * A static class rule starts one server around all tests in the class rather than one per
     * test.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void friendsListShowsTheMutualFollower() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.contacts);
        // The adapter fills only after the server replies, so the test polls until exactly one
        // row, the single mutual follower, is present.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass the RecyclerView creates no child views, so
        // getChildAt(0) would be null; 720 by 1280 gives room for the row.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals("Orion", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // a tap on the friend opens the chat with them
        list.getChildAt(0).performClick();
        // Robolectric records started activities instead of launching them, so the next recorded
        // intent is the one the tap produced.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // 100002 is the friend's user id passed as the chat peer; the default of 0 makes a missing
        // extra fail the check.
        assertEquals(100002L, chat.getLongExtra(ChatActivity.EXTRA_CHAT_PEER, 0));
        // the chat is titled with the friend's name, as the IM knows it
        ChatActivity opened = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertEquals("Orion", ((TextView) opened.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aTurnOfTheScreenKeepsOneListThatStillLoads() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // recreate() destroys and rebuilds the activity as a rotation would, so a fragment added
        // again on every create would show up here as a count of two.
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        RecyclerView list = activity.findViewById(R.id.contacts);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}

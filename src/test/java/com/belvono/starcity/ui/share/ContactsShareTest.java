/*
 * Drives one share from a system text intent to a contact picked by search. A second account is
 * renamed first. Then the first account signs in and starts the main screen so the IM messenger
 * logs in. A listener connected under id 100002 records the text of every message it is handed.
 * The share screen starts the contacts picker for a result; search text filters the picker's list,
 * and a click on the row opens the send dialog. The test waits until the listener holds the shared
 * text and the picker has finished with RESULT_OK.
 */
package com.belvono.starcity.ui.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.request.InfoUpdateRequest;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.share.activity.ContactsShareActivity;
import com.belvono.starcity.ui.share.activity.MyShareStarCityActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.Peer;
import im.actor.core.network.ImServer;
import im.actor.core.network.parser.Update;
import im.actor.sdk.util.ActorSDKMessenger;

/** A share sent to a friend picked from the contacts, found by the pinyin of the friend's name. */
@RunWith(RobolectricTestRunner.class)
public class ContactsShareTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void friendFoundByPinyinGetsTheShare() throws Exception {
        // The rename is sent between the two sign-ins, while the second account's session is the
        // current one.
        AppSession.signIn("13800000002", "starcity2");
        InfoUpdateRequest rename = new InfoUpdateRequest();
        rename.setName("猎户");
        // toBlocking().first() holds the test until the update has answered, so the new name is in
        // place before the contacts are listed.
        ApiClient.getService().updateUserInfo(rename).toBlocking().first();
        AppSession.signIn("13800000001", "starcity1");
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Sending waits for the messenger's login, so the share cannot start before the IM side is
        // ready.
        AppSession.waitFor(() -> ActorSDKMessenger.messenger().isLoggedIn());
        final List<String> received = new ArrayList<>();
        ImServer.get().connect(100002, new ImServer.Client() {
            public void onUpdate(Update update) { }

            public void onMessage(Peer peer, int senderUid, long rid, long date, ApiMessage message) {
                // Every message this listener gets is cast to ApiTextMessage, so only text
                // messages are expected here; any other kind would throw on the IM callback.
                received.add(((ApiTextMessage) message).getText());
            }

            public void onRoomState(int id, List<ApiStreamingAudience> m, List<ApiStreamingAudience> o, int t) { }

            public void onTyping(Peer peer, int uid) { }
        });

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Venus enters Leo");
        MyShareStarCityActivity share = Robolectric.buildActivity(MyShareStarCityActivity.class, send).setup().get();
        // The click starts the picker for a result. Robolectric does not launch it, so the started
        // intent is taken from the share screen's shadow and used to build the picker.
        share.findViewById(R.id.btn_new_chat).performClick();
        ContactsShareActivity contacts = Robolectric.buildActivity(ContactsShareActivity.class,
                shadowOf(share).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = contacts.findViewById(R.id.recycler_view);
        // Before any search the picker lists exactly one contact.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        EditText search = contacts.findViewById(R.id.et_search);
        // 'vega' matches no contact, so the list must empty. 'liehu' must then bring back exactly
        // one row.
        search.setText("vega");
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 0);
        search.setText("liehu");
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1);

        // Rows are laid out before the click, since a RecyclerView that was never laid out has no
        // child views and getChildAt(0) would be null.
        AppSession.layOut(list, 1280);
        list.getChildAt(0).performClick();
        // Idling lets the click's fragment transaction run, so the send dialog is in the fragment
        // manager when it is read.
        ShadowLooper.idleMainLooper();
        Fragment dialog = contacts.getSupportFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.btn_send).performClick();
        AppSession.waitFor(() -> received.contains("Venus enters Leo"));
        AppSession.waitFor(contacts::isFinishing);
        // The picker hands RESULT_OK back to the share screen only after the message has reached
        // the listener.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(contacts).getResultCode());
    }
}

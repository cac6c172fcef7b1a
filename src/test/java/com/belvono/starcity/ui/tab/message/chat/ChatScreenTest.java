/*
 * Covers the chat screen's input bar and emoticon panel against a stub server shared by the class.
 * The first test connects a Receiver as ORION's client, so the texts the chat sends can be read on
 * the server side. It sends a text and a synastry invite, then checks what the counterpart
 * received, the cleared input, the display list and a phone-sized layout. The second test builds
 * two chats on the same peer, destroys the first and downloads an extra emoticon pack. It checks
 * that only the live chat's pager gains a page.
 */
package com.belvono.starcity.ui.tab.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.TextContent;
import im.actor.core.network.ImServer;
import im.actor.core.network.parser.Update;
import im.actor.sdk.util.ActorSDKMessenger;

/** The chat screen: sending text and a synastry invite from the input bar; the list shows them. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static final int ORION = 100002;

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void textAndSynastryInviteReachTheOtherSideAndTheList() throws Exception {
        User me = AppSession.signIn("13800000001", "starcity1");
        Robolectric.buildActivity(MainActivity.class).setup(); // signs in to the IM
        List<String> received = new ArrayList<>();
        // The client is connected before anything is sent, so both messages from the chat land in
        // received in order.
        ImServer.get().connect(ORION, new Receiver(received));
        // An incoming message gives the chat its first item; with the two sent ones, the list
        // reaches 3.
        ImServer.get().sendMessage(ORION, Peer.user(me.Id), 5L, new ApiTextMessage("hi", new ArrayList<>(), null));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.build(Peer.user(ORION), RuntimeEnvironment.getApplication())).setup().get();
        ShadowLooper.idleMainLooper();
        // nothing disables this chat: no tip says so
        assertEquals(View.GONE, chat.findViewById(R.id.input_layout).findViewById(R.id.disable_chat_tips_text).getVisibility());
        EditText input = chat.findViewById(R.id.et_message);
        input.setText("hello Orion");
        chat.findViewById(R.id.btn_send).performClick();
        chat.findViewById(R.id.input_layout).findViewById(R.id.btn_synastry).performClick();
        ShadowLooper.idleMainLooper();

        // The text arrives first and the invite second, two entries in all; sending clears the
        // input field.
        assertEquals("hello Orion", received.get(0));
        assertEquals(2, received.size());
        assertEquals("", input.getText().toString());
        Message last = ActorSDKMessenger.messenger().getMessageDisplayList(Peer.user(ORION)).getItem(0);
        assertEquals(MessageState.SENT, last.getMessageState());
        // The invite is the newest message and is sent as text content; only a non-empty text is
        // checked.
        assertTrue(((TextContent) last.getContent()).getText().length() > 0);
        RecyclerView list = chat.findViewById(R.id.messages_list);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 3);
        AppSession.layOut(chat.getWindow().getDecorView(), PhoneScreen.HEIGHT); // the bubbles and the input bar show
        assertTrue(PhoneScreen.shows(list) && PhoneScreen.shows(input) && PhoneScreen.shows(chat.findViewById(R.id.btn_send)));
    }

    @Test
    public void aClosedChatsEmojiKeyboardNoLongerReloadsPacksButANewOneDoes() throws Exception {
        User me = AppSession.signIn("13800000001", "starcity1");
        Robolectric.buildActivity(MainActivity.class).setup(); // signs in to the IM
        ImServer.get().sendMessage(ORION, Peer.user(me.Id), 6L, new ApiTextMessage("hi", new ArrayList<>(), null));
        ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.build(Peer.user(ORION), RuntimeEnvironment.getApplication())).setup();
        // The first chat's pager is kept after that chat is destroyed; its page count is the
        // baseline for both pagers.
        ViewPager closedPager = first.get().findViewById(R.id.emoji_pager);
        int pages = closedPager.getAdapter().getCount();
        first.pause().stop().destroy();
        ChatActivity second = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.build(Peer.user(ORION), RuntimeEnvironment.getApplication())).setup().get();
        ViewPager openPager = second.findViewById(R.id.emoji_pager);

        // The stub server gets pack 3001, copied from pack 901, so there is a new pack to
        // download.
        SERVER.server().copyEmoticonPack(901, 3001);
        EmoticonPack pack = new EmoticonPack();
        pack.GroupId = 3001;
        // The pack is requested by GroupId alone; the wait ends once the manager no longer reports
        // it as downloading.
        EmoticonManager.getInstance().downloadPack(pack);
        AppSession.waitFor(() -> !EmoticonManager.getInstance().isPackDownloading(pack));
        // The live chat's pager gains one page, while the destroyed chat's pager keeps its old
        // count.
        assertEquals(pages + 1, openPager.getAdapter().getCount());
        assertEquals(pages, closedPager.getAdapter().getCount());
    }

    /** Orion's client: keeps the texts that reach it. */
    private static class Receiver implements ImServer.Client {
        /**
         * The same list the test passed in; onMessage appends to it.
         */
        private final List<String> texts;

        Receiver(List<String> texts) {
            this.texts = texts;
        }

        @Override
        public void onUpdate(Update update) {
        }

        @Override
        public void onMessage(Peer peer, int senderUid, long rid, long date, ApiMessage message) {
            // Text messages are kept as their text, anything else by its toString, so every
            // message counts as one entry.
            texts.add(message instanceof ApiTextMessage ? ((ApiTextMessage) message).getText() : message.toString());
        }

        @Override
        public void onRoomState(int streamingId, List<ApiStreamingAudience> members, List<ApiStreamingAudience> orators, int talkingUid) {
        }

        @Override
        public void onTyping(Peer peer, int uid) {
        }
    }
}

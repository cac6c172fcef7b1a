/*
 * Runs the app's IM client against the in-process IM server started with the stub server rule.
 * Before each test, the user signs in over REST and that access token starts IM auth. The second
 * user's client is then connected to the IM server, so every update pushed to it is recorded in
 * orionUpdates. Tests drive the messenger, or push through ImServer on the second user's behalf.
 * They then read back the messenger's display lists, counters and value models right after each
 * call, without waiting.
 */
package im.actor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.model.User;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.api.updates.UpdateGiftHits;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.TextContent;
import im.actor.core.network.ImServer;
import im.actor.core.network.parser.Update;
import im.actor.core.viewmodel.UserGift;
import im.actor.core.viewmodel.live.Audience;
import im.actor.core.viewmodel.live.AudienceEntrance;
import im.actor.core.viewmodel.live.LiveStream;
import im.actor.sdk.controllers.auth.AuthManager;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The IM as the app runs it: signed in with the REST token, messages to and from a second user
 * (whose device is played by a client of the IM server), gift hits and a live-room enter through
 * the app's gift and live modules.
 */
@RunWith(RobolectricTestRunner.class)
public class ImMessengerTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * User id of the second participant in every test, on whose behalf ImServer sends.
     */
    private static final int ORION = 100002;

    private AndroidMessenger messenger;
    private int me;
    /**
     * Filled by OtherDevice with each update the IM server pushes to the second user; tests read
     * its last entry.
     */
    private final List<Update> orionUpdates = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        User user = AppSession.signIn("13800000001", "starcity1");
        me = user.Id;
        messenger = ActorSDKMessenger.messenger();
        // The one-element array lets the anonymous callback set a flag. The assertion right after
        // needs that callback to have run before startAccessTokenAuth returns.
        boolean[] done = new boolean[1];
        AuthManager.startAccessTokenAuth(messenger.doStartAccessTokenAuth(user.AccessToken), new AuthManager.IMAuthCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(boolean retry) {
            }
        });
        assertTrue("IM login with the REST token", done[0]);
        // Connects the second user's client only after sign-in, so updates sent during the test
        // reach OtherDevice.
        ImServer.get().connect(ORION, new OtherDevice());
    }

    @Test
    public void textMessagesLandInConversationDialogsAndUnreadCounter() throws Exception {
        Peer orion = Peer.user(ORION);
        messenger.sendMessage(orion, "hello Orion");
        // Item 0 of the display list is the message just sent, and its state already reads SENT.
        Message sent = messenger.getMessageDisplayList(orion).getItem(0);
        assertEquals("hello Orion", ((TextContent) sent.getContent()).getText());
        assertEquals(MessageState.SENT, sent.getMessageState());

        // The server delivers a text message from the second user, with random id 42.
        ImServer.get().sendMessage(ORION, Peer.user(me), 42L, new ApiTextMessage("hi Lyra", new ArrayList<>(), null));
        Dialog dialog = messenger.getDialogsDisplayList().getItem(0);
        assertEquals(orion, dialog.getPeer());
        assertEquals("hi Lyra", dialog.getText());
        assertEquals(1, dialog.getUnreadCount());
        // The app-wide dialog counter follows the unread count: it reads 1 here and drops to 0
        // once the conversation is opened.
        assertEquals(Integer.valueOf(1), MyApplication.getInstance().getDialogCounter().get());

        messenger.onConversationOpen(orion);
        assertEquals(Integer.valueOf(0), MyApplication.getInstance().getDialogCounter().get());
        messenger.onConversationClosed(orion);
    }

    @Test
    public void giftHitsGoThroughTheGiftModuleBothWays() throws Exception {
        // A private hit from this user to the second user with 3 hits; the server relays it to the
        // second user as UpdateGiftHits.
        messenger.onPrivateUpdateHiting(Peer.user(ORION), "gift-out", me, 701, 3, System.currentTimeMillis());
        UpdateGiftHits reached = (UpdateGiftHits) orionUpdates.get(orionUpdates.size() - 1);
        assertEquals(3, reached.getHits());
        assertEquals(me, reached.getDonator());
        // The gift module also keeps the last hit between the two users, under the second user's
        // id.
        UserGift mine = messenger.getGiftHiting(ORION, me).get();
        assertEquals("gift-out", mine.getDonationId());

        // Two pushes of the same donation arrive, with 5 hits and then 4; the later one carries a
        // lower count, so the kept value stays 5.
        ImServer.get().pushUpdate(me, new UpdateGiftHits(new im.actor.core.api.ApiPeer(1, ORION), "gift-in", 1L, ORION, me, 702, 5));
        ImServer.get().pushUpdate(me, new UpdateGiftHits(new im.actor.core.api.ApiPeer(1, ORION), "gift-in", 2L, ORION, me, 702, 4));
        UserGift received = messenger.getGiftHiting(ORION, me).get();
        assertEquals("gift-in", received.getDonationId());
        assertEquals("a lower count of the same donation is dropped", 5, received.getHits());
    }

    @Test
    public void groupGiftHitsLeaveThePrivateConversationAlone() throws Exception {
        // A hit in group 900 must not show up as a private hit read under id 900, so that read
        // gives null.
        messenger.modules.getGiftModule().onGroupHiting(Peer.group(900), "gift-group", me, ORION, 701, 2);
        assertNull("a group hit is no private hit with the group's id", messenger.getGiftHiting(900, me).get());
    }

    @Test
    public void enteringALiveRoomComesBackAsTheRoomState() throws Exception {
        Exception[] error = new Exception[1];
        // Enters room 31 with this user as an audience entry and an entrance text; any error
        // reported by the command is kept in error[0].
        messenger.enterStreaming(31, new AudienceEntrance(new Audience(me, "Lyra", null, 2), "hi all"), 7)
                .start(new im.actor.core.viewmodel.CommandCallback<im.actor.runtime.actors.messages.Void>() {
                    @Override
                    public void onResult(im.actor.runtime.actors.messages.Void res) {
                    }

                    @Override
                    public void onError(Exception e) {
                        error[0] = e;
                    }
                });
        assertNull(error[0]);
        // The room state comes back to the messenger with id 31 and this user first among the box
        // audiences.
        LiveStream room = messenger.getLiveStreaming(31).get();
        assertEquals(31, room.getStreamingId());
        assertEquals(me, room.getBoxAudiences().get(0).getId());
    }

    /** The second user's client: keeps the updates the server pushes to it. */
    private class OtherDevice implements ImServer.Client {
        @Override
        public void onUpdate(Update update) {
            orionUpdates.add(update);
        }

        @Override
        public void onMessage(Peer peer, int senderUid, long rid, long date, ApiMessage message) {
        }

        @Override
        public void onRoomState(int streamingId, List<ApiStreamingAudience> members, List<ApiStreamingAudience> orators, int talkingUid) {
        }

        @Override
        public void onTyping(Peer peer, int uid) {
        }
    }
}

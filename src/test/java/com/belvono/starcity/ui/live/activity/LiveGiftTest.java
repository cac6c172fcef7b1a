/*
 * Covers gifts in a room from several sides. A gift sent from the panel debits the wallet, a gift
 * sent by someone else plays in the top slot, and a big gift goes to its own view. A combo summary
 * from another listener arrives in the chat list. Server events are injected in two ways: through
 * the REST service under another signed-in account, or straight into the IM stub through ImServer.
 * The last test checks that the room's message queue is taken off the EventBus when the listener
 * leaves.
 */
package com.belvono.starcity.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.cache.GiftCache;
import com.belvono.starcity.jni.ShadowAgoraNdk;
import com.belvono.starcity.model.request.LiveGiftRequest;
import com.belvono.starcity.ui.live.view.LiveBigGiftView;
import com.belvono.starcity.ui.live.view.LiveRootView;

import im.actor.core.api.ApiAudienceEntrance;
import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.api.rpc.RequestEnterStreamingWithoutRes;
import im.actor.core.api.rpc.RequestStreamingSignal;
import im.actor.core.api.updates.UpdateCustomWeakMessage;
import im.actor.core.network.ImServer;
import im.actor.core.viewmodel.live.Audience;
import im.actor.core.viewmodel.LiveGift;
import im.actor.core.viewmodel.live.LiveStream;

import java.lang.reflect.Field;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Gifts in the room: sent from the panel, and played for the others in the room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgoraNdk.class, instrumentedPackages = "com.belvono.starcity.jni")
public class LiveGiftTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void listenerSendsAGiftFromThePanel() throws Exception {
        LiveActivity room = LiveTestSupport.openRoom("13800000001", "starcity1", 100002);
        // The wallet as MainActivity loads it.
        CoinAccountManager.getInstance().refreshBankAccounts();
        // The panel needs the balance loaded; 1000 coins is this account's starting wallet on the
        // stub server.
        AppSession.waitFor(() -> CoinAccountManager.getInstance().getInCoinBalance() == 1000);
        room.findViewById(R.id.btn_gift).performClick();
        RecyclerView gifts = (RecyclerView) room.findViewById(R.id.gift_recycler_view);
        // Waits until the panel lists its three gifts and has laid out at least one row, before
        // clicking the first.
        AppSession.waitFor(() -> gifts.getAdapter().getItemCount() == 3 && gifts.getChildCount() > 0);
        gifts.getChildAt(0).performClick();
        // The balance is read back from the server: 1000 minus the first gift's price leaves 900,
        // so that gift costs 100 coins.
        AppSession.waitFor(() -> ApiClient.getService().getMyBankAccounts().toBlocking().first()
                .SincoinAccount.getInCoinBalance() == 900);
        View slot = room.findViewById(R.id.first_gift_view);
        // The sender's name in the first gift slot shows the gift also played locally.
        AppSession.waitFor(() -> LiveTestSupport.shows(slot, "Lyra"));
    }

    @Test
    public void giftOfTheHostPlaysForTheListener() throws Exception {
        LiveActivity room = LiveTestSupport.openRoom("13800000001", "starcity1", 100002);
        int liveId = LiveTestSupport.root(room).getLiveId();
        // Signing in as the host makes the next request go out as user 100002.
        AppSession.signIn("13800000002", "starcity2");
        // Host 100002 sends gift 702 to listener 100001; an ErrorCode of 0 means the server
        // accepted it.
        assertEquals(0, ApiClient.getService().sendLiveGift(new LiveGiftRequest(liveId, "d1", 100001, 100002, 702, 1, 1))
                .toBlocking().first().ErrorCode);
        View slot = room.findViewById(R.id.first_gift_view);
        AppSession.waitFor(() -> LiveTestSupport.shows(slot, "Orion"));
        // The same slot also names the receiver, so both the sender line and the receiver line
        // come through.
        assertTrue(LiveTestSupport.shows(slot, "送给 Lyra"));
        // The room's star count follows the coins the gift brought in.
        int coins = ApiClient.getService().requestLiveInfo(liveId).toBlocking().first().getPlanetLive().getCoinCount();
        // Uses integer division, so 250 coins, for example, would show "2" stars.
        assertEquals(String.valueOf(coins / 100), ((TextView) room.findViewById(R.id.live_star)).getText().toString());
    }

    @Test
    public void bigGiftPlaysAloneInTheBigGiftView() throws Exception {
        LiveActivity room = LiveTestSupport.openRoom("13800000001", "starcity1", 100002);
        int liveId = LiveTestSupport.root(room).getLiveId();
        // The gift list as MainActivity loads it.
        GiftCache.getInstance().fetchGifts();
        // Waits until gift 703 is known locally, so the room can look it up when the news arrives.
        AppSession.waitFor(() -> GiftCache.getInstance().getGiftById(703) != null);
        // The server hands the room a gift of over 10000 coins from Orion, as it does once he is charged.
        Audience orion = new Audience(100002, "Orion", null, 1);
        // The room news carries a single gift entry, id big-1 for gift 703; every other list in
        // the stream is left null.
        ImServer.get().roomNews(liveId, 100002, new LiveStream(liveId, 0, null, null, null, null, null,
                Collections.singletonList(new LiveGift("big-1", orion, orion, 703, 1)), null, null, null, null, null));
        LiveBigGiftView big = (LiveBigGiftView) room.findViewById(R.id.anim_big_gift_view);
        AppSession.waitFor(() -> LiveTestSupport.shows(big, "Orion"));
        // A big gift plays only in the big view, never also in the ordinary slot.
        assertFalse(LiveTestSupport.shows(room.findViewById(R.id.first_gift_view), "Orion"));
    }

    @Test
    public void comboSummaryReachesTheHostAsAChatLine() throws Exception {
        // Here the host account opens the room, so the chat line must reach the host.
        LiveActivity room = LiveTestSupport.openRoom("13800000002", "starcity2", 100002);
        int liveId = LiveTestSupport.root(room).getLiveId();
        // Lyra's app is in the room and ends a combo of gifts to the host, as GiftHitView does.
        ImServer.get().request(100001, new RequestEnterStreamingWithoutRes(liveId,
                new ApiAudienceEntrance(new ApiStreamingAudience(100001, "Lyra", null, 2), ""), 3));
        // Lyra first enters the room over IM, then sends the summary as a custom weak-message
        // signal addressed to host 100002.
        ImServer.get().request(100001, new RequestStreamingSignal(liveId, UpdateCustomWeakMessage.HEADER, 100002,
                new UpdateCustomWeakMessage(liveId, 1, "Lyra送给你3流星").toByteArray()));
        RecyclerView chat = (RecyclerView) room.findViewById(R.id.instance_message);
        // The chat list shows the summary text exactly as it was sent.
        AppSession.waitFor(() -> LiveTestSupport.shows(chat, "Lyra送给你3流星"));
    }

    @Test
    public void leavingTheRoomTakesItsGiftQueueOffTheEventBus() throws Exception {
        LiveActivity room = LiveTestSupport.openRoom("13800000001", "starcity1", 100002);
        // messagePresenter is private in LiveRootView, so reflection reads the object the room
        // registered.
        Field field = LiveRootView.class.getDeclaredField("messagePresenter");
        field.setAccessible(true);
        Object queue = field.get(LiveTestSupport.root(room));
        // A precondition: without this registration, the later check would pass trivially.
        assertTrue(EventBus.getDefault().isRegistered(queue));
        room.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The second item of the back dialog is a listener's leave action, as in LiveCloseTest.
        shadowOf(dialog).clickOnItem(1);
        AppSession.waitFor(room::isFinishing);
        // Animation ends of later rooms no longer reach the closed room's queue.
        assertFalse(EventBus.getDefault().isRegistered(queue));
    }
}

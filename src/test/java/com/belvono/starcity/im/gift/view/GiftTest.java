/*
 * Drives gifts in a chat and gift banners in a call, against the stub server. Two chat tests pay
 * for gifts from the panel. One taps the same gift twice, then checks the deduction and the single
 * summary bubble left when the panel closes. The other spends the whole balance and expects the
 * top-up dialog. The call test has the IM server deliver another user's hits and checks the banner
 * and the gift panel. The last two tests use WatchedShowView, which records the threads that read
 * the banner count, to see where the banner timer runs and that it stops once the screen is
 * destroyed.
 */
package com.belvono.starcity.im.gift.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.im.call.AnswerActivity;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.api.rpc.RequestGiftHits;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.GiftContent;
import im.actor.core.network.ImServer;
import im.actor.core.viewmodel.UserGift;
import im.actor.sdk.util.ActorSDKMessenger;

/** Gifts: the panel in a chat (balance, a combo of hits paid from it, the summary bubble) and banners in a call. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static final int LYRA = 100001;
    private static final int ORION = 100002;

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void comboOfHitsFromTheChatPanelIsPaidFromTheBalanceAndLeavesAGiftBubble() throws Exception {
        CoinAccountManager wallet = AppSession.startWithWallet("13800000002", "starcity2");
        int before = wallet.getInCoinBalance();
        // Loads the receiver's user record into the IM before the chat opens on them.
        ActorSDKMessenger.messenger().loadMissingUsers(Collections.singletonList(new ApiUserOutPeer(LYRA, 0)));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.build(Peer.user(LYRA), RuntimeEnvironment.getApplication())).setup().get();

        chat.findViewById(R.id.btn_gift).performClick();
        View panel = chat.findViewById(R.id.gift_control);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Lays out the whole window at the phone's height so the panel gets a real position.
        AppSession.layOut(chat.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        assertTrue("the panel shows on the phone's screen", PhoneScreen.shows(panel));
        // The balance is stored in hundredths and shown divided by 100 as a float, so 1000 reads
        // as 10.0.
        assertEquals("余额：" + before / 100f, ((TextView) panel.findViewById(R.id.text_money)).getText().toString());
        RecyclerView gifts = panel.findViewById(R.id.gift_recycler_view);
        AppSession.waitFor(() -> gifts.getAdapter().getItemCount() > 1); // the red packet, then the gifts
        AppSession.layOut(gifts, 1280);
        // Position 0 is the red packet, so the first gift sits at position 1.
        ViewGroup meteor = (ViewGroup) gifts.findViewHolderForAdapterPosition(1).itemView; // 流星, 1 coin
        meteor.performClick();
        // The hit button is the item's last child; it appears once the gift is picked.
        View hit = meteor.getChildAt(meteor.getChildCount() - 1);
        assertTrue(hit instanceof GiftHitView);
        assertEquals(View.VISIBLE, hit.getVisibility());
        Thread.sleep(310); // taps closer than 300 ms are one
        hit.performClick();
        // Two hits of a 1-coin gift cost 2 coins, which is 200 in hundredths; the deduction
        // arrives asynchronously, hence the wait.
        AppSession.waitFor(() -> wallet.getInCoinBalance() == before - 200);

        chat.onBackPressed(); // closes the panel: the combo is summed up in the chat
        ShadowLooper.idleMainLooper();
        Message last = ActorSDKMessenger.messenger().getMessageDisplayList(Peer.user(LYRA)).getItem(0);
        GiftContent summary = (GiftContent) last.getContent();
        // 701 is the id of the gift tapped above.
        assertEquals(701, summary.getGiftId());
        // Both hits are summed into one message rather than sent as one message per hit.
        assertEquals(2, summary.getHits());
        RecyclerView list = chat.findViewById(R.id.messages_list);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        AppSession.layOut(list, 1280);
        assertEquals("送出2个流星", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.gift_name)).getText().toString());
    }

    @Test
    public void aHitBeyondTheBalanceAsksToTopUpAndCostsNothing() throws Exception {
        AppSession.signIn("13800000001", "starcity1"); // 10 coins
        Robolectric.buildActivity(MainActivity.class).setup();
        CoinAccountManager wallet = CoinAccountManager.getInstance();
        wallet.refreshBankAccounts();
        // The refreshed balance arrives asynchronously; 1000 hundredths are the 10 coins.
        AppSession.waitFor(() -> wallet.getInCoinBalance() == 1000);
        ActorSDKMessenger.messenger().loadMissingUsers(Collections.singletonList(new ApiUserOutPeer(ORION, 0)));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.build(Peer.user(ORION), RuntimeEnvironment.getApplication())).setup().get();
        chat.findViewById(R.id.btn_gift).performClick();
        RecyclerView gifts = chat.findViewById(R.id.gift_recycler_view);
        // More than two items must exist before position 2 can be read.
        AppSession.waitFor(() -> gifts.getAdapter().getItemCount() > 2);
        AppSession.layOut(gifts, 1280);
        ViewGroup planet = (ViewGroup) gifts.findViewHolderForAdapterPosition(2).itemView; // 星球, 10 coins
        planet.performClick();
        // The first hit of a 10-coin gift takes the balance from 1000 to exactly 0.
        AppSession.waitFor(() -> wallet.getInCoinBalance() == 0);
        Thread.sleep(310);
        // The second hit finds a zero balance.
        planet.getChildAt(planet.getChildCount() - 1).performClick(); // a second hit
        ShadowLooper.idleMainLooper();
        AlertDialog topUp = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(topUp.isShowing());
        assertEquals("波波币余额不足，立即充值？", ((TextView) topUp.findViewById(R.id.title)).getText().toString());
        // The refused hit costs nothing.
        assertEquals(0, wallet.getInCoinBalance());
        // No gift message reaches the chat with this peer.
        assertEquals(0, ActorSDKMessenger.messenger().getMessageDisplayList(Peer.user(ORION)).getSize());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen
    public void hitsFromThePeerShowAsABannerInTheCall() throws Exception {
        AppSession.startCallSession();
        AnswerActivity call = Robolectric.buildActivity(AnswerActivity.class, ActivityRouter.getAnswerIntentWithBase(
                RuntimeEnvironment.getApplication(), String.valueOf(ORION), "100002_1_100001_1",
                SystemClock.elapsedRealtime(), false)).setup().get();

        // Orion's client sends three hits of 流星 in one combo
        ImServer.get().request(ORION, new RequestGiftHits(LYRA, 701, 3, "100002-gift-1", 1, null));
        // The banner is added only once the IM delivers the hits, so the test polls for exactly
        // one child.
        ViewGroup banners = call.findViewById(R.id.gift_show_layout);
        AppSession.waitFor(() -> banners.getChildCount() == 1);
        View banner = banners.getChildAt(0);
        // Three hits in one combo make a single banner that counts 3, not three separate banners.
        assertEquals("x 3", ((TextView) banner.findViewById(R.id.gift_hit_count)).getText().toString());

        // the gift panel opens on 礼物
        View panel = call.findViewById(R.id.gift_control_view);
        AppSession.layOut(call.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        // Before the tap the panel lies outside the phone's screen.
        assertFalse(PhoneScreen.shows(panel));
        call.findViewById(R.id.btn_gift).performClick();
        // The window is laid out again so the panel's new position is measured.
        AppSession.layOut(call.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        assertTrue(PhoneScreen.shows(panel));
    }

    @Test
    public void theBannerTimerLooksAtTheBannersOnTheMainThread() throws Exception {
        // A bare activity hosts the view, so these tests need neither an app screen nor a sign-in.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WatchedShowView banners = new WatchedShowView(screen);
        screen.setContentView(banners);
        banners.addGiftView(new UserGift("100002-gift-2", ORION, LYRA, 701, 1));
        ShadowLooper.idleMainLooper();

        // Clearing here drops the reads made while the banner was added, leaving only those made
        // by timer ticks.
        banners.readers.clear();
        Thread.sleep(700); // the timer ticks every 500 ms
        ShadowLooper.idleMainLooper();
        // Robolectric runs the main looper on the test thread, so a set holding only this thread
        // means every tick read the banners on the main thread.
        assertEquals(Collections.singleton(Thread.currentThread()), banners.readers);
    }

    @Test
    public void theBannerTimerStopsWhenTheScreenCloses() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        WatchedShowView banners = new WatchedShowView(controller.get());
        controller.get().setContentView(banners);
        banners.addGiftView(new UserGift("100002-gift-3", ORION, LYRA, 701, 1));
        ShadowLooper.idleMainLooper();

        // Pauses, stops and destroys the activity in lifecycle order before the wait.
        controller.pause().stop().destroy();
        banners.readers.clear();
        Thread.sleep(700);
        ShadowLooper.idleMainLooper();
        // No read after the clear means no tick ran during the 700 ms wait.
        assertTrue(banners.readers.isEmpty());
    }

    /** Notes the threads that count the banners, as the timer does on each tick. */
    static class WatchedShowView extends GiftShowView {
        /**
         * A concurrent set, because a tick may call in from a thread other than the test's while
         * the test reads the set.
         */
        final Set<Thread> readers = ConcurrentHashMap.newKeySet();

        WatchedShowView(Context context) {
            super(context);
        }

        @Override
        public int getChildCount() {
            // The caller is recorded before delegating, so the count returned is unchanged.
            readers.add(Thread.currentThread());
            return super.getChildCount();
        }
    }
}

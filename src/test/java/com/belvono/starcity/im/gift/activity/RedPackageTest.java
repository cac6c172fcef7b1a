/*
 * Follows a red packet from sending to collecting, against the stub server. orionSendsAPacket
 * signs in as the sender and sends the packet through the REST API. It then signs in as the
 * receiver, starts the main screen so an IM session exists, and has the IM server deliver the
 * packet message to her; it returns the packet id. tapPacket taps the packet bubble in the chat
 * and returns the activity the tap starts: the collect screen before collecting, and the detail
 * screen after. outCoins reads the balance from the server so it can be compared with the wallet
 * the app caches.
 */
package com.belvono.starcity.im.gift.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.model.request.SendRedPackageRequest;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;
import com.belvono.starcity.ui.view.ToastText;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.RedPackageContent;
import im.actor.core.network.ImServer;

/** A red packet Orion sends Lyra: opened from the chat, collected into the wallet, then its detail. */
@RunWith(RobolectricTestRunner.class)
public class RedPackageTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * The sender's user id, used both as the chat peer and as the sender inside the packet
     * content.
     */
    private static final int ORION = 100002;

    /** Orion sends Lyra a packet of 3 coins (in hundredths) and tells her in the chat; Lyra is signed in after. */
    private static int orionSendsAPacket() throws Exception {
        AppSession.signIn("13800000002", "starcity2");
        // 100001 is the receiver's user id and 300 is the amount in hundredths, so the packet is
        // worth 3 coins.
        int id = ApiClient.getService().sendRedPackage(new SendRedPackageRequest(100001, 1, 300, "good luck"))
                .toBlocking().first().getRedPacketInfo().getID();
        // The returned user's Id becomes the IM peer that the packet message is addressed to.
        int me = AppSession.signIn("13800000001", "starcity1").Id;
        Robolectric.buildActivity(MainActivity.class).setup(); // signs in to the IM
        // The packet id serves as the message id, and the content carries packet id, sender and
        // wish, so the bubble can open this exact packet.
        ImServer.get().sendMessage(ORION, Peer.user(me), id, RedPackageContent.create(id, 1, ORION, "good luck")
                .getContentContainer().getMessage());
        return id;
    }

    private static int outCoins() {
        // Blocks until the server answers, so the figure does not depend on the app's cached
        // wallet.
        return ApiClient.getService().getMyBankAccounts().toBlocking().first().SoutcoinAccount.getOutCoinBalance();
    }

    private static Intent tapPacket(ChatActivity chat) throws Exception {
        RecyclerView list = chat.findViewById(R.id.messages_list);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Lays the list out 1280 pixels tall so a view holder exists at position 0.
        AppSession.layOut(list, 1280);
        while (shadowOf(chat).getNextStartedActivity() != null) ; // what was started before
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bubbleContainer).performClick();
        // A one-element array lets the lambda hand back the intent it finds, since a lambda may
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // The screen may be started only after asynchronous work, so the test polls; the
        // assignment inside the condition keeps the intent that ended the wait.
        AppSession.waitFor(() -> (next[0] = shadowOf(chat).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void packetFromTheChatIsCollectedIntoTheWalletAndThenShowsItsDetail() throws Exception {
        orionSendsAPacket();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.build(Peer.user(ORION), RuntimeEnvironment.getApplication())).setup().get();
        Intent open = tapPacket(chat);
        // An uncollected packet leads to the collect screen.
        assertEquals(CollectRedPackageActivity.class.getName(), open.getComponent().getClassName());

        CollectRedPackageActivity collect = Robolectric.buildActivity(CollectRedPackageActivity.class, open).setup().get();
        assertEquals("good luck", ((TextView) collect.findViewById(R.id.text_wish)).getText().toString());
        int before = outCoins();
        collect.findViewById(R.id.btn_collect).performClick();
        // The collect screen finishes once the server has accepted; only after that is the open
        // screen the next started activity.
        AppSession.waitFor(collect::isFinishing);
        RedPackageOpenActivity opened = Robolectric.buildActivity(RedPackageOpenActivity.class,
                shadowOf(collect).getNextStartedActivity()).setup().get();
        // 300 hundredths are shown as the whole number 3.
        assertEquals("3", ((TextView) opened.findViewById(R.id.text_red_package_number)).getText().toString());
        // The server balance rises by the packet's 300 hundredths.
        assertEquals(before + 300, outCoins());
        assertEquals(before + 300, CoinAccountManager.getInstance().getOutCoinBalance()); // the wallet shows it

        // The same bubble, tapped again after collecting, now leads to the detail screen.
        Intent detail = tapPacket(chat);
        assertEquals(RedPackageDetailActivity.class.getName(), detail.getComponent().getClassName());
        RedPackageDetailActivity shown = Robolectric.buildActivity(RedPackageDetailActivity.class, detail).setup().get();
        assertEquals("已存入我的钱包，可用于消费", ((TextView) shown.findViewById(R.id.state_text)).getText().toString());
        assertEquals("3", ((TextView) shown.findViewById(R.id.text_red_package_number)).getText().toString());
    }

    @Test
    public void aPacketCollectedAlreadyIsRefusedWithTheServersReason() throws Exception {
        // The id is kept so that the same packet can be collected a second time.
        int id = orionSendsAPacket();
        // A single intent is built and reused for both attempts, so both target the same packet.
        Intent intent = ActivityRouter.getCollectRedPackageIntent(RuntimeEnvironment.getApplication(), id, ORION, "good luck");
        CollectRedPackageActivity first = Robolectric.buildActivity(CollectRedPackageActivity.class, intent).setup().get();
        first.findViewById(R.id.btn_collect).performClick();
        AppSession.waitFor(first::isFinishing);
        while (shadowOf(first).getNextStartedActivity() != null) ; // its open screen, and the main screen's
        int balance = CoinAccountManager.getInstance().getOutCoinBalance();

        // The second attempt at a packet already collected.
        CollectRedPackageActivity again = Robolectric.buildActivity(CollectRedPackageActivity.class, intent).setup().get();
        again.findViewById(R.id.btn_collect).performClick();
        AppSession.waitFor(again::isFinishing);
        // The reason the server gives is shown as a toast without being rewritten.
        assertEquals("already collected", ToastText.latest());
        // A refusal starts no open screen.
        assertTrue(shadowOf(again).getNextStartedActivity() == null);
        // The cached balance stays where the first collection left it.
        assertEquals(balance, CoinAccountManager.getInstance().getOutCoinBalance());
    }
}

/*
 * Tests befriending a replier from the owner's wave detail. It then finds that friend's wave in
 * the main feed and checks that the card offers chat instead of a reply. A second test shows that
 * a replier who has blocked the owner cannot be added. Waves are emitted with WaveTabTest's static
 * helpers. The detail list is re-laid out on every read, because a click changes row state only
 * after a rebind.
 */
package com.belvono.starcity.ui.tab.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.request.ResidentListRequest;
import com.belvono.starcity.model.request.UserRelationRequest;
import com.belvono.starcity.model.request.WaveReplyRequest;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;
import com.belvono.starcity.ui.view.ToastText;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Befriend a replier from one's wave, then chat from the friend's wave card; a replier who blocked the owner refuses. */
@RunWith(RobolectricTestRunner.class)
public class WaveBefriendTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Waits for exactly two rows, the wave and one reply, so it fits only a wave with a single
     * reply.
     */
    private static RecyclerView openDetail(int wave) throws Exception {
        WaveDetailActivity detail = Robolectric.buildActivity(WaveDetailActivity.class,
                new Intent().putExtra("extra_wave_detail_id", wave)).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    /** The reply row, laid out afresh. */
    private static View replyRow(RecyclerView list) {
        // A fresh layout pass rebinds the rows, so visibility changes made after a click show up
        // on the returned child.
        AppSession.layOut(list, 4000);
        return list.getChildAt(1);
    }

    /**
     * Counts only the first page of the friend list, starting at zero.
     */
    private static int friendsOf(int id) {
        ResidentListRequest request = new ResidentListRequest();
        request.setIdAndStart(id, 0);
        return ApiClient.getService().getFriendList(request).toBlocking().first().FriendList.size();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void ownerBefriendsReplier() throws Exception {
        int wave = WaveTabTest.emit("13800000001", "starcity1", "一起看星星");
        // The reply below is sent under the account emit used last. The friend count is later
        // checked for 100003.
        WaveTabTest.emit("13800000003", "starcity3", "北京有人看月亮吗");
        ApiClient.getService().createWaveReply(new WaveReplyRequest(100001, wave, "好呀", null, null)).toBlocking().first();
        AppSession.signIn("13800000001", "starcity1");

        RecyclerView list = openDetail(wave);
        View add = replyRow(list).findViewById(R.id.btn_add_friend);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // Polls through replyRow, so each check runs against a freshly laid-out row.
        AppSession.waitFor(() -> replyRow(list).findViewById(R.id.text_is_friend).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, replyRow(list).findViewById(R.id.btn_add_friend).getVisibility());
        assertEquals(1, friendsOf(100003));
        // opened again, the friend's reply says so
        assertEquals(View.VISIBLE, replyRow(openDetail(wave)).findViewById(R.id.text_is_friend).getVisibility());

        // the friend's wave card offers the chat in place of a reply, and opens it
        MainActivity main = WaveTabTest.openTab();
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        AppSession.waitFor(() -> !WaveTabTest.waveIds(feed).isEmpty());
        AppSession.layOut(feed, 4000);
        View card = null;
        // Stops at the first card whose text matches. If no laid-out child matches, card stays
        // null and the next line fails.
        for (int i = 0; card == null && i < feed.getChildCount(); i++) {
            TextView content = feed.getChildAt(i).findViewById(R.id.text_content);
            if (content != null && "北京有人看月亮吗".equals(content.getText().toString())) card = feed.getChildAt(i);
        }
        assertEquals(View.GONE, card.findViewById(R.id.reply_layout).getVisibility());
        assertFalse(card.findViewById(R.id.reply_text).isShown()); // no 撩她一下～ on a friend's card
        assertFalse(card.findViewById(R.id.self_time).isShown()); // 23 小时后消失 only on one's own
        card.findViewById(R.id.chat_layout).performClick();
        // peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity
        // can still read it afterwards.
        AppSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void replierWhoBlockedTheOwnerRefuses() throws Exception {
        int wave = WaveTabTest.emit("13800000001", "starcity1", "有人吗");
        AppSession.signIn("13800000002", "starcity2");
        // The replier replies first and then blocks the owner. The add-friend click below should
        // therefore be refused, with the toast polled through ToastText.latest.
        ApiClient.getService().createWaveReply(new WaveReplyRequest(100001, wave, "在", null, null)).toBlocking().first();
        ApiClient.getService().blockUser("black_user", new UserRelationRequest(100001)).toBlocking().first();
        AppSession.signIn("13800000001", "starcity1");

        replyRow(openDetail(wave)).findViewById(R.id.btn_add_friend).performClick();
        AppSession.waitFor(() -> "操作失败，你已被对方拉黑".equals(ToastText.latest()));
        assertEquals(0, friendsOf(100002));
    }
}

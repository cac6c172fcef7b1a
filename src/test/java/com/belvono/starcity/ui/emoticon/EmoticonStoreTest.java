/*
 * Tests the emoticon store screens against the StubServerRule server. The first test copies a pack
 * twenty times so the store has more than one page. It opens the store from the emoji keyboard's
 * setting view and scrolls to load the next page. The second test downloads a pack from its detail
 * screen, sees it in my packs, removes it, and finds it still in the history. list lays a list out
 * before views are read, and rows counts adapter items, not laid-out views.
 */
package com.belvono.starcity.ui.emoticon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.ui.tab.message.chat.inputbar.EmojiKeyBoard;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The emoticon store from the chat's emoji keyboard: endless scroll, a pack's detail and download,
 * my packs with removal, and the pack history.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoticonStoreTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /**
     * Each call lays the list out again, so view holders looked up afterwards reflect the latest
     * adapter contents.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.emoticon_package_list);
        AppSession.layOut(list, 1280);
        return list;
    }

    @Test
    public void storeFromEmojiKeyboardLoadsMorePacksOnScroll() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // Pack 901 is copied under ids 2001 to 2020, so the store holds more packs than one page.
        for (int i = 1; i <= 20; i++) {
            SERVER.server().copyEmoticonPack(901, 2000 + i);
        }
        // A plain Activity hosts the keyboard, and its shadow records the intent the setting view
        // starts.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        EmojiKeyBoard keyboard = new EmojiKeyBoard(chat);
        long now = SystemClock.uptimeMillis();
        // The setting view is driven by raw touch events, a down then an up at its origin, rather
        // than by performClick.
        keyboard.findViewById(R.id.setting).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        keyboard.findViewById(R.id.setting).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(EmoticonStoreActivity.class.getName(), next.getComponent().getClassName());

        EmoticonStoreActivity store = Robolectric.buildActivity(EmoticonStoreActivity.class, next).setup().get();
        RecyclerView list = list(store);
        // the search header, then the first page of 20
        AppSession.waitFor(() -> rows(list) == 21);
        // Scrolling past the last loaded row triggers the next page, which here adds one row for a
        // count of 22.
        list.scrollToPosition(20);
        list(store).scrollBy(0, 2000);
        AppSession.waitFor(() -> rows(list) == 22);
    }

    @Test
    public void packDownloadedFromDetailShowsInMyPacksUntilRemovedAndStaysInHistory() throws Exception {
        AppSession.signIn("13800000002", "starcity2");
        EmoticonStoreActivity store = Robolectric.buildActivity(EmoticonStoreActivity.class).setup().get();
        RecyclerView list = list(store);
        AppSession.waitFor(() -> rows(list) > 1);
        // Position 0 is the search header, so position 1 is the first pack.
        list(store).findViewHolderForAdapterPosition(1).itemView.performClick();
        EmoticonPackActivity detail = Robolectric.buildActivity(EmoticonPackActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        TextView download = (TextView) detail.findViewById(R.id.emoticon_pack_download);
        // Download is clicked only once the button reads 下载 and is enabled.
        AppSession.waitFor(() -> "下载".equals(download.getText().toString()) && download.isEnabled());
        download.performClick();
        AppSession.waitFor(() -> "已下载".equals(download.getText().toString()));
        // the pack shows as downloaded once it is the user's; its files come after
        AppSession.waitFor(() -> !EmoticonManager.getInstance().isLocalPackMissing(EmoticonManager.getInstance().getUserEmoticonPacks().get(0)));

        // The store's setting menu item opens the user's packs.
        shadowOf(store).clickMenuItem(R.id.setting);
        MyEmoticonPackActivity mine = Robolectric.buildActivity(MyEmoticonPackActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        RecyclerView myList = list(mine);
        // header, the pack, footer
        assertEquals(3, rows(myList));
        // The row's emoticon button removes the pack; the wait below holds until the user's pack
        // list is empty.
        myList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.emoticon_btn).performClick();
        AppSession.waitFor(() -> EmoticonManager.getInstance().getUserEmoticonPacks().isEmpty());
        // Only the header and footer remain, so the footer now sits at position 1.
        assertEquals(2, rows(list(mine)));

        list(mine).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.my_emoticon_pack_history).performClick();
        EmoticonPackHistoryActivity history = Robolectric.buildActivity(EmoticonPackHistoryActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        RecyclerView historyList = list(history);
        // The removed pack stays in the history, which shows exactly one row.
        AppSession.waitFor(() -> rows(historyList) == 1);
    }
}

/*
 * Exercises the main screen's wave tab against the class's shared server. The three static helpers
 * are also used by the other wave tests: emit signs in and creates a wave through the API, waveIds
 * reads the wave ids straight from the adapter's list, and openTab starts the main screen on this
 * tab. The feed test then chains several checks on one screen: refresh, filter result, delete
 * event, the empty feed's button and the history menu. Other tests cover paging past the first
 * page and the user's own wave history. The class rule keeps one server for all tests, so the
 * waves one test emits are still there in the next.
 */
package com.belvono.starcity.ui.tab.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.event.OnCitySelectEvent;
import com.belvono.starcity.model.event.WaveDeleteEvent;
import com.belvono.starcity.model.request.EmitWaveRequest;
import com.belvono.starcity.model.request.PhoneRequest;
import com.belvono.starcity.model.request.UserRegisterRequest;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.tab.message.search.MatchSearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wave tab of the main screen: feed, refresh, events, filter, paging, history, empty feed. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the paging test's twenty waves come after the feed test, which counts its waves
public class WaveTabTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** Emits a wave as the given seed user through the app's API; the session is left on that user. */
    static int emit(String phone, String password, String content) {
        // The session stays on this user afterwards, so callers that need another user must sign
        // in again.
        AppSession.signIn(phone, password);
        // Every emitted wave carries the topic 今日星象, which other tests read back as the state
        // title. toBlocking().first() waits for the server's answer, so the returned id already
        // exists server-side.
        return ApiClient.getService().createLightWave(new EmitWaveRequest(content, null, "今日星象", null, null))
                .toBlocking().first().getRequestWaveData().getId();
    }

    /**
     * Reads the adapter's backing list instead of laid-out children, so it works before any
     * layout. Rows that are not waves, such as a transit card or the no-feed tip, are skipped, so
     * for example [transit, waveA, tip] gives [A].
     */
    static List<Integer> waveIds(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        List<?> rows = ((BaseListAdapter<?, ?>) list.getAdapter()).getList();
        if (rows == null) return ids; // before the first page has come
        for (Object o : rows) {
            Entity e = (Entity) o;
            if (e != null && e.isMomentWave()) ids.add(e.Wave.getId());
        }
        return ids;
    }

    /** Starts the main screen and opens its wave tab. */
    static MainActivity openTab() {
        // setup() runs create, start and resume, and the click then switches to the wave tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_wave).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void feedRefreshesFollowsEventsFiltersAndLeadsOn() throws Exception {
        // The wave comes from the second seed user, and the feed is viewed by the first, so
        // exactly one wave should show.
        int orion = emit("13800000002", "starcity2", "今晚看流星");
        AppSession.signIn("13800000001", "starcity1");
        MainActivity main = openTab();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        AppSession.waitFor(() -> waveIds(list).equals(Arrays.asList(orion)));

        // pull to refresh brings a newer wave to the top
        int vega = emit("13800000003", "starcity3", "北京有人看月亮吗");
        AppSession.signIn("13800000001", "starcity1");
        // The fragment is found by type, and onRefresh is called directly instead of simulating a
        // swipe.
        TabWaveFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabWaveFragment) tab = (TabWaveFragment) f;
        }
        tab.onRefresh();
        // The newer wave must come first: [vega, orion].
        AppSession.waitFor(() -> waveIds(list).equals(Arrays.asList(vega, orion)));

        // filter: girls in 北京市 leaves Vega's wave only
        Toolbar toolbar = main.findViewById(R.id.custom_toolbar);
        // The menu item with id 1 must open the filter screen, as the next started activity shows.
        toolbar.getMenu().performIdentifierAction(1, 0);
        Intent filterIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(WaveFilterActivity.class.getName(), filterIntent.getComponent().getClassName());
        // Robolectric does not launch started activities, so the filter screen is built from the
        // captured intent.
        WaveFilterActivity filter = Robolectric.buildActivity(WaveFilterActivity.class, filterIntent).setup().get();
        filter.findViewById(R.id.radio_sex_girl).performClick();
        // The city is set by posting an OnCitySelectEvent on the default bus instead of driving a
        // city picker.
        EventBus.getDefault().post(new OnCitySelectEvent("北京市"));
        shadowOf(filter).clickMenuItem(R.id.confirm);
        // The filter's result is handed back to the main screen by hand, because Robolectric does
        // not deliver activity results between built activities.
        shadowOf(main).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Only vega's wave must survive the girl-and-city filter. This relies on the server's
        // profile for that user.
        AppSession.waitFor(() -> waveIds(list).equals(Arrays.asList(vega)));

        // a deleted wave leaves the feed
        EventBus.getDefault().post(new WaveDeleteEvent(vega));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(), waveIds(list));

        // the empty feed's button finds people; the menu opens my history
        AppSession.layOut(list, 1280);
        main.findViewById(R.id.btn_online_friends).performClick();
        assertEquals(MatchSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The menu item with id 2 must open the wave history list.
        toolbar.getMenu().performIdentifierAction(2, 0);
        assertEquals(WaveListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondPageEndsWithTheOnlineFriendsTip() throws Exception {
        // twenty new users' waves fill more than one page
        List<Integer> mine = new ArrayList<>();
        // Twenty users, i from 10 to 29, each get a verify code, register with the code the server
        // issued and emit one wave.
        for (int i = 10; i < 30; i++) {
            String phone = "139000000" + i;
            ApiClient.getService().getVerifyCode(new PhoneRequest("86", phone)).toBlocking().first();
            UserRegisterRequest register = new UserRegisterRequest("device" + i);
            register.setPhoneNumber("86", phone);
            register.setVerifyCodeAndPassword(SERVER.server().getVerifyCode(phone), "secret99");
            ApiClient.getService().register(register).toBlocking().first();
            mine.add(emit(phone, "secret99", "第" + i + "道电波"));
        }
        AppSession.signIn("13800000001", "starcity1");
        RecyclerView list = openTab().findViewById(R.id.recycler_view);
        AppSession.waitFor(() -> waveIds(list).size() > 0);
        // A height of 40000 binds every row, so the list reaches its end and asks for the next
        // page.
        AppSession.layOut(list, 40000); // every row shows: the next page is asked for
        List<?> rows = ((BaseListAdapter<?, ?>) list.getAdapter()).getList();
        // The test waits until all twenty of these waves are in the list and a no-feed tip row has
        // appeared.
        AppSession.waitFor(() -> waveIds(list).containsAll(mine) && rows.stream().anyMatch(e -> ((Entity) e).isHasNoFeed()));
        // The tip must be the last row, after the second page.
        assertTrue(((Entity) rows.get(rows.size() - 1)).isHasNoFeed());
    }

    @Test
    public void historyListsMyWaves() throws Exception {
        int first = emit("13800000001", "starcity1", "第一道电波");
        int second = emit("13800000001", "starcity1", "第二道电波");
        // emit left the session on this user, so the history screen lists this user's waves.
        WaveListActivity history = Robolectric.buildActivity(WaveListActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        List<?> shown = ((BaseListAdapter<?, ?>) list.getAdapter()).getList();
        // The list must be newest first: the second wave at index 0 and the first at index 1.
        assertEquals(second, ((Entity) shown.get(0)).Wave.getId());
        assertEquals(first, ((Entity) shown.get(1)).Wave.getId());
        // empty_view must exist in the layout even while the list has rows.
        assertNotNull(history.findViewById(R.id.empty_view));
    }
}

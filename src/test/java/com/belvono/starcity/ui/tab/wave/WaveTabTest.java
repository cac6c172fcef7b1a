package com.belvono.starcity.ui.tab.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.tab.message.search.MatchSearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wave tab of the main screen: feed, refresh, events, filter, history, empty feed. */
@RunWith(RobolectricTestRunner.class)
public class WaveTabTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** Emits a wave as the given seed user through the app's API; the session is left on that user. */
    static int emit(String phone, String password, String content) {
        AppSession.signIn(phone, password);
        return ApiClient.getService().createLightWave(new EmitWaveRequest(content, null, "今日星象", null, null))
                .toBlocking().first().getRequestWaveData().getId();
    }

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

    @Test
    public void feedRefreshesFollowsEventsFiltersAndLeadsOn() throws Exception {
        int orion = emit("13800000002", "starcity2", "今晚看流星");
        AppSession.signIn("13800000001", "starcity1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_wave).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        AppSession.waitFor(() -> waveIds(list).equals(Arrays.asList(orion)));

        // pull to refresh brings a newer wave to the top
        int vega = emit("13800000003", "starcity3", "北京有人看月亮吗");
        AppSession.signIn("13800000001", "starcity1");
        TabWaveFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabWaveFragment) tab = (TabWaveFragment) f;
        }
        tab.onRefresh();
        AppSession.waitFor(() -> waveIds(list).equals(Arrays.asList(vega, orion)));

        // filter: girls in 北京市 leaves Vega's wave only
        Toolbar toolbar = main.findViewById(R.id.custom_toolbar);
        toolbar.getMenu().performIdentifierAction(1, 0);
        Intent filterIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(WaveFilterActivity.class.getName(), filterIntent.getComponent().getClassName());
        WaveFilterActivity filter = Robolectric.buildActivity(WaveFilterActivity.class, filterIntent).setup().get();
        filter.findViewById(R.id.radio_sex_girl).performClick();
        EventBus.getDefault().post(new OnCitySelectEvent("北京市"));
        shadowOf(filter).clickMenuItem(R.id.confirm);
        shadowOf(main).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        AppSession.waitFor(() -> waveIds(list).equals(Arrays.asList(vega)));

        // a deleted wave leaves the feed
        EventBus.getDefault().post(new WaveDeleteEvent(vega));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(), waveIds(list));

        // the empty feed's button finds people; the menu opens my history
        AppSession.layOut(list, 1280);
        main.findViewById(R.id.btn_online_friends).performClick();
        assertEquals(MatchSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        toolbar.getMenu().performIdentifierAction(2, 0);
        assertEquals(WaveListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyListsMyWaves() throws Exception {
        int first = emit("13800000001", "starcity1", "第一道电波");
        int second = emit("13800000001", "starcity1", "第二道电波");
        WaveListActivity history = Robolectric.buildActivity(WaveListActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        List<?> shown = ((BaseListAdapter<?, ?>) list.getAdapter()).getList();
        assertEquals(second, ((Entity) shown.get(0)).Wave.getId());
        assertEquals(first, ((Entity) shown.get(1)).Wave.getId());
        assertNotNull(history.findViewById(R.id.empty_view));
    }
}

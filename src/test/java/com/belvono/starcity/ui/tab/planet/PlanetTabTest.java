/*
 * Opens MainActivity for a signed-in user and finds ReactTabPlanetFragment among the attached
 * fragments. It checks that the fragment's container holds the ReactRootView kept by
 * ReactViewCache, and that the view's app properties carry the user as JSON plus a user-agent
 * string. It then posts InfoUpdateEvent and PlanetLoadingEvent on the default EventBus. The checks
 * that follow show that the props and the loading overlay react to those events.
 */
package com.belvono.starcity.ui.tab.planet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.InfoUpdateEvent;
import com.belvono.starcity.model.event.PlanetLoadingEvent;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.react.ReactViewCache;
import com.facebook.react.ReactRootView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The planet tab of the main screen: the cached React view "reactWave" with the user as props, and
 * the loading overlay driven by PlanetLoadingEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanetTabTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void planetTabShowsCachedReactViewWithUserPropsAndLoadingOverlay() throws Exception {
        User user = AppSession.signIn("13800000001", "starcity1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Flushes queued main-thread work so that fragment transactions have committed before
        // getFragments is read.
        ShadowLooper.idleMainLooper();

        ReactTabPlanetFragment tab = null;
        // The loop keeps the last matching fragment. If none matches, tab stays null and the
        // assertNotNull below fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReactTabPlanetFragment) tab = (ReactTabPlanetFragment) f;
        }
        assertNotNull("the planet tab is shown first", tab);
        ViewGroup container = (ViewGroup) tab.getView().findViewById(R.id.react_container);
        ReactRootView root = (ReactRootView) container.getChildAt(0);
        // assertSame checks identity, so the fragment must reuse the view handed out by the cache
        // instead of creating its own.
        assertSame(ReactViewCache.getInstance().getOrCreateView("reactWave"), root);
        assertEquals("reactWave", root.getJSModuleName());
        // The user prop is a JSON string. It is parsed with Gson and compared by Id only.
        assertEquals(user.Id, new Gson().fromJson(root.getAppProperties().getString("user"), User.class).Id);
        assertNotNull(root.getAppProperties().getString("sc-user-agent"));

        user.Name = "Lyra 2";
        // The check comes right after the post with no looper idle. It therefore passes only if
        // the props are rewritten while the event is being posted.
        EventBus.getDefault().post(new InfoUpdateEvent(user, null));
        assertEquals("Lyra 2", new Gson().fromJson(root.getAppProperties().getString("user"), User.class).Name);

        View loading = tab.getView().findViewById(R.id.react_loading);
        EventBus.getDefault().post(new PlanetLoadingEvent("start", "reactWave"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, loading.getVisibility());
        EventBus.getDefault().post(new PlanetLoadingEvent("end", "reactWave"));
        // Advances the main looper by five seconds of virtual time, so delayed work such as a
        // postponed hide can run. A plain idle would run only tasks that are already due.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, loading.getVisibility());
    }
}

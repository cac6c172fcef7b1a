/*
 * Tests the retrograde card on the home tab and the elf view inside it, reusing HomeTabTest's
 * helpers to open home and read started activities. Before any test runs, the class's stub server
 * is given a Mercury retrograde that spans today. Each test opens the card, lets its intro run on
 * the idled looper, then taps through the elf's views with a short idle after each tap. Results
 * are read from the user cache, the server, the latest toast and the activities started.
 */
package com.belvono.starcity.ui.tab.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ScrollView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.tab.home.dialog.RetrogradeDialogFragment;
import com.belvono.starcity.ui.tab.home.view.RetrogradeElfView;
import com.belvono.starcity.ui.view.ToastText;
import com.belvono.starcity.ui.web.config.UrlConstants;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

/** The Mercury retrograde card on the home tab and its elf: feeding, guardian cards, the impact report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the home list shows the retrograde card without scrolling
public class RetrogradeElfTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @BeforeClass
    public static void retrogradeToday() {
        // The period runs from 3 days before today to 10 days after, so today falls inside it for
        // each test of the run.
        SERVER.server().addMercuryRetrograde(LocalDate.now().minusDays(3).toString(), LocalDate.now().plusDays(10).toString());
    }

    /** Opens home and waits for the retrograde card; its intro plays out. */
    static MainActivity openRetrogradeCard() throws Exception {
        MainActivity main = HomeTabTest.openHome();
        // Waits until some module reports isRetrograde, then idles 5 s of looper time so the
        // intro's timed steps have run.
        AppSession.waitFor(() -> HomeTabTest.rows(main) != null && HomeTabTest.rows(main).stream().anyMatch(m -> m.isRetrograde()));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return main;
    }

    /** The elf with its menu open (a tap on the elf shows today's broadcast, a tap on that the menu). */
    static RetrogradeElfView elfMenu(MainActivity main) {
        // The elf is found inside the home list, which holds the retrograde card.
        RetrogradeElfView elf = main.findViewById(R.id.recycler_view).findViewById(R.id.retrograde_elf_view);
        tap(elf, R.id.elf);
        tap(elf, R.id.elf_broadcast);
        return elf;
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Idling 100 ms of looper time runs the work the click posted before the next tap.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void feedingTheElfFromItsMenuSpendsStardust() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        RetrogradeElfView elf = elfMenu(openRetrogradeCard());
        assertEquals(View.VISIBLE, elf.findViewById(R.id.elf_feed).getVisibility());
        tap(elf, R.id.elf_feed);
        // The cached user's balance is waited for first, then the server's balance is checked;
        // both must be 48.
        AppSession.waitFor(() -> UserCache.getInstance().getUser().SCBalance == 48);
        assertEquals(48, ApiClient.getService().getPersonalInfo().toBlocking().first().UserInfo.SCBalance);
    }

    @Test
    public void tooLittleStardustShowsTheServersRefusal() throws Exception {
        AppSession.signIn("13800000003", "starcity3"); // Vega has no stardust
        RetrogradeElfView elf = elfMenu(openRetrogradeCard());
        tap(elf, R.id.elf_feed);
        AppSession.waitFor(() -> "星尘余额不足".equals(ToastText.latest()));
        // The feed item is still visible after the refusal, which shows the menu stayed open.
        assertEquals(View.VISIBLE, elf.findViewById(R.id.elf_feed).getVisibility()); // still in the menu
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void guardianCardsAndTheImpactReportWithItsShare() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        MainActivity main = openRetrogradeCard();
        // Drains earlier starts, so the next started activity is the one the guardian card opens.
        HomeTabTest.started(main);
        RetrogradeElfView elf = main.findViewById(R.id.recycler_view).findViewById(R.id.retrograde_elf_view);
        tap(elf, R.id.guardian_card_send);
        Intent guard = shadowOf(main).getNextStartedActivity();
        // The started screen must carry the guard request URL in its "extra_article_url" extra.
        assertEquals(UrlConstants.GUARD_REQUEST_URL, guard.getStringExtra("extra_article_url"));

        tap(elfMenu(main), R.id.menu_item_retrograde_affect);
        // The report is the first RetrogradeDialogFragment among the activity's fragments.
        DialogFragment report = (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RetrogradeDialogFragment).findFirst().get();
        // the report scrolls down to the guard and its share
        AppSession.layOut(report.getDialog().getWindow().getDecorView(), PhoneScreen.HEIGHT);
        // The capture view's parent is the scroll view, and scrolling by its child's height moves
        // to the bottom of the report.
        ScrollView page = (ScrollView) report.getView().findViewById(R.id.capture_view).getParent();
        page.scrollTo(0, page.getChildAt(0).getHeight());
        assertTrue(PhoneScreen.shows(report.getView().findViewById(R.id.btn_guard)));
        assertTrue(PhoneScreen.shows(report.getView().findViewById(R.id.btn_share_affect)));
        report.getView().findViewById(R.id.btn_share).performClick();
        // Each check first idles 250 ms of looper time, so work the share posts can run before
        // started() looks for LimitShareActivity.
        AppSession.waitFor(() -> {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            return HomeTabTest.started(main).endsWith("LimitShareActivity");
        });
    }
}

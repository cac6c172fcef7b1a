/*
 * Checks the paid synastry report reached from a resident's profile header. tapSynastry creates
 * the profile activity on its first call and reuses it afterwards, so a second tap sees the state
 * the first tap left behind. Paying goes through the "synastry_stardust" dialog. The report URL is
 * taken from the stream of started intents by nextStarted, and the balance is read back from the
 * server. A paid report reopens with no dialog and no charge. With too little stardust, a toast
 * appears, nothing is opened and the balance stays at 0.
 */
package com.belvono.starcity.ui.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.ui.view.ToastText;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.router.StarRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The paid synastry report from a resident's profile (its header names the resident's id): paid once with stardust, too little is refused. */
@RunWith(RobolectricTestRunner.class)
public class SynastryReportTest {

    /**
     * One stub server per class. Payments and balances persist on it for as long as the class
     * runs.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * JUnit creates a new instance for each test, so every test begins with no profile.
     */
    private ResidentProfileActivity profile;

    /** Opens the profile and taps 合盘报告 in its header. */
    private void tapSynastry(int userId) throws Exception {
        // Only the first tap builds the activity. Later taps reuse it, so the paid state is seen
        // from the same screen.
        if (profile == null) {
            profile = Robolectric.buildActivity(ResidentProfileActivity.class,
                    StarRouter.openResidentProfile(RuntimeEnvironment.getApplication(), userId)).setup().get();
        }
        RecyclerView list = profile.findViewById(R.id.resident_feed);
        View[] button = new View[1];
        // The header binds asynchronously, so each poll lays the feed out again and looks up the
        // button. The one-slot array carries the view out of the lambda, and the text check makes
        // sure the button has been bound.
        AppSession.waitFor(() -> {
            AppSession.layOut(list, 4000);
            button[0] = list.findViewById(R.id.all_phase_matching);
            return button[0] != null && "合盘报告".equals(((TextView) button[0]).getText().toString());
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // ButterKnife takes one click a frame
        button[0].performClick();
    }

    /**
     * Waits for the dialog fragment, then idles so that its view exists before it is returned.
     */
    private View stardustDialog() throws Exception {
        AppSession.waitFor(() -> profile.getSupportFragmentManager().findFragmentByTag("synastry_stardust") != null);
        ShadowLooper.idleMainLooper();
        Fragment dialog = profile.getSupportFragmentManager().findFragmentByTag("synastry_stardust");
        return dialog.getView();
    }

    /**
     * Drains started intents until one carries an article URL and returns that URL. Intents
     * without one are thrown away, and null means the queue ran empty.
     */
    private String nextStarted() {
        for (Intent next; (next = shadowOf(profile).getNextStartedActivity()) != null; ) {
            String url = next.getStringExtra("extra_article_url");
            if (url != null) return url;
        }
        return null;
    }

    private static int myStardust() {
        return ApiClient.getService().getPersonalInfo().toBlocking().first().UserInfo.SCBalance;
    }

    @Test
    public void reportIsPaidOnceThenOpensFree() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        tapSynastry(100003);
        assertEquals("射手星系 100003", ((TextView) profile.findViewById(R.id.star_city_location)).getText().toString());
        stardustDialog().findViewById(R.id.btn_confirm).performClick();
        // The report URL holds the viewer's id and then the resident's id.
        String report = UrlConstants.SITE_BASE_URL + "synastry/100001/100003";
        String[] opened = new String[1];
        AppSession.waitFor(() -> (opened[0] = nextStarted()) != null);
        assertEquals(report, opened[0]);
        assertEquals(45, myStardust());

        ShadowLooper.idleMainLooper();
        // Idling first lets the dialog's removal commit.
        assertNull(profile.getSupportFragmentManager().findFragmentByTag("synastry_stardust")); // closed when paid
        tapSynastry(100003);
        AppSession.waitFor(() -> (opened[0] = nextStarted()) != null);
        assertEquals(report, opened[0]);
        assertNull(profile.getSupportFragmentManager().findFragmentByTag("synastry_stardust"));
        // The balance is unchanged after the second open, so the reopen cost nothing.
        assertEquals(45, myStardust());
    }

    @Test
    public void tooLittleStardustIsRefused() throws Exception {
        AppSession.signIn("13800000003", "starcity3");
        tapSynastry(100001);
        stardustDialog().findViewById(R.id.btn_confirm).performClick();
        AppSession.waitFor(() -> "星尘余额不足".equals(ToastText.latest()));
        assertNull(nextStarted());
        // The refusal leaves the balance at 0.
        assertEquals(0, myStardust());
    }
}

/*
 * Opens today's transit report built from the home brief and checks the love card at adapter
 * position 2. The card must have one hint, a visible key-point group whose first point opens a
 * fragment tagged wave_point, and a share button. Sharing must start LimitShareActivity with a
 * share object whose image file exists and is non-empty.
 */
package com.belvono.starcity.ui.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.ui.share.activity.LimitShareActivity;
import com.belvono.starcity.ui.transit.view.FortuneReportView;
import com.belvono.starcity.util.router.ActivityRouter;
import com.google.gson.Gson;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The love card of today's report: its curve with today's turning point and hint, and sharing the card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the card is captured from its drawing cache, which a phone's screen bounds
public class FortuneCardTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void loveCardShowsTodaysTurnAndSharesItsPicture() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // The router takes the transit as a JSON string, so the object from the home brief is
        // serialized with Gson.
        String transit = new Gson().toJson(ApiClient.getService().getHomeBrief().toBlocking().first().getTransit());
        TransitReportActivity report = Robolectric.buildActivity(TransitReportActivity.class,
                ActivityRouter.getTransitReportIntent(RuntimeEnvironment.getApplication(), transit, 1)).setup().get();
        RecyclerView list = report.findViewById(R.id.recycler_view);
        // Laying out the list creates view holders. The holder at adapter position 2 is taken as
        // the love card and cast to FortuneReportView.
        AppSession.layOut(list, 1280);
        FortuneReportView love = (FortuneReportView) list.findViewHolderForAdapterPosition(2).itemView;

        ViewGroup hints = love.findViewById(R.id.fortune_hint_layout);
        assertEquals(1, hints.getChildCount());
        ViewGroup points = love.findViewById(R.id.keyGroup);
        assertEquals(View.VISIBLE, points.getVisibility());
        // Tapping the first key point must add a fragment tagged wave_point. The idle commits the
        // transaction before the lookup.
        points.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(report.getSupportFragmentManager().findFragmentByTag("wave_point"));

        assertEquals("分享我的今日恋爱运", ((TextView) love.findViewById(R.id.share_text)).getText().toString());
        love.findViewById(R.id.btn_share_report).performClick();
        // Waiting uses peek so the intent is not consumed, and get then takes it for the checks.
        AppSession.waitFor(() -> shadowOf(report).peekNextStartedActivity() != null);
        Intent share = shadowOf(report).getNextStartedActivity();
        assertEquals(LimitShareActivity.class.getName(), share.getComponent().getClassName());
        String object = share.getStringExtra(ActivityRouter.SHARE_OBJECT);
        // The JSON itself is the failure message, so a mismatch shows what was sent.
        assertTrue(object, object.contains("share_today_simple_transit"));
        // The regex pulls the shareImagePath value out of the JSON. If the key is missing,
        // replaceAll returns the whole string, and the file-length check then fails.
        String path = object.replaceAll(".*\"shareImagePath\":\"([^\"]+)\".*", "$1");
        assertTrue(path, new File(path).length() > 0);
    }
}

/*
 * Covers two home overlays. The moon loading overlay is driven by stopping the stub server so that
 * the first load fails, restarting it on the same port, and tapping the overlay to load again
 * until the overlay is gone. The stardust popup is shown on a bare host activity and is expected
 * to notify DeferredValueNotifier's listener with one false when it is tapped closed.
 */
package com.belvono.starcity.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.util.DeferredValueNotifier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home's moon overlay: a failed first load asks for a tap, which loads again; and the stardust popup. */
@RunWith(RobolectricTestRunner.class)
public class LoadingOverlaysTest {

    /**
     * One stub server serves the whole class, so the first test restarts it before it ends.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void failedFirstLoadIsRetriedByATap() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // The port is kept so that the server can listen on it again and the app's client reaches
        // it without any change. The finally block restarts it even when the wait fails.
        int port = SERVER.server().getPort();
        SERVER.server().stop();
        MainActivity main;
        MoonLoadingView overlay;
        TextView text;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.tab_synastry).performClick();
            overlay = main.findViewById(R.id.transit_loading);
            text = overlay.findViewById(R.id.loading_text);
            AppSession.waitFor(() -> {
                // Each poll runs 500 ms of delayed main-thread work, which lets the failed load
                // reach its error text.
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                return "运势获取失败，请点击重试".equals(text.getText().toString());
            });
        } finally {
            SERVER.server().listen(port);
        }
        overlay.findViewById(R.id.loading_view).performClick();
        // The retry text appears at the moment of the tap, before any response arrives.
        assertEquals("正在获取今日运势...", text.getText().toString());
        AppSession.waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return overlay.getVisibility() == View.GONE;
        });
        // The success text stays in place after the overlay is hidden.
        assertEquals("运势获取成功", text.getText().toString());
    }

    @Test
    public void stardustPopupShowsTheAmountAndClosesOnATap() {
        List<Boolean> values = new ArrayList<>();
        // Records every value the notifier hands to its listener while the popup is shown and
        // closed.
        DeferredValueNotifier.getInstance().setListener(values::add);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GetStardustDialogFragment popup = GetStardustDialogFragment.newInstance(5);
        popup.show(host.getSupportFragmentManager(), "stardust");
        ShadowLooper.idleMainLooper();
        assertEquals("获得星尘+5", ((TextView) popup.getView().findViewById(R.id.star_dust_text)).getText().toString());
        popup.getView().performClick();
        ShadowLooper.idleMainLooper();
        // Either state counts as dismissed, whether or not the removal has finished.
        assertTrue(popup.isRemoving() || !popup.isAdded());
        // Exactly one notification, with the value false.
        assertEquals("[false]", values.toString());
    }
}

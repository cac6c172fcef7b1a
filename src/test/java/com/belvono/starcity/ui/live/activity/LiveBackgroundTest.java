package com.belvono.starcity.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.util.router.IntentKeys;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The room background picker, opened from the prepare screen's 更换背景: its grid, and a pick going back. */
@RunWith(RobolectricTestRunner.class)
public class LiveBackgroundTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void backgroundGridOpensFromThePrepareScreenAndPicks() throws Exception {
        AppSession.signIn("13800000002", "starcity2");
        LivePrepareActivity prepare = Robolectric.buildActivity(LivePrepareActivity.class).setup().get();
        prepare.findViewById(R.id.btn_change_background).performClick();
        LiveBgActivity picker = Robolectric.buildActivity(LiveBgActivity.class, shadowOf(prepare).getNextStartedActivity()).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.recycler_view);
        AppSession.waitFor(() -> grid.getAdapter().getItemCount() == 2); // the header and the seed's background
        AppSession.layOut(grid, 1280);
        grid.getChildAt(1).performClick();
        Intent picked = shadowOf(picker).getNextStartedActivity();
        assertEquals(LivePrepareActivity.class.getName(), picked.getComponent().getClassName());
        assertEquals(SERVER.server().getSiteUrl() + "files/live-bg-purple.png", picked.getStringExtra(IntentKeys.IMAGE_SELECT_LIVE_BACKGROUND));
    }
}

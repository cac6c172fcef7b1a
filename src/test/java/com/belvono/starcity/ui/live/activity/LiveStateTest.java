/*
 * Checks the live-state list for a signed-in user. User 1 signs in and the list loads exactly one
 * followed planet. The test then toggles that planet's reminder through its dialog and waits for
 * the matching toast. Finally it taps the entry and checks that it opens LiveEnterActivity.
 */
package com.belvono.starcity.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** 星球动态: the followed planets that are live, their reminders, and entering one. */
@RunWith(RobolectricTestRunner.class)
public class LiveStateTest {

    /**
     * As a JUnit class rule, one server instance serves every test in this class.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void followedLivePlanetIsListedItsReminderTogglesAndItOpens() throws Exception {
        // The list is loaded for this session, so the user must be signed in before the activity
        // is built.
        AppSession.signIn("13800000001", "starcity1");
        LiveStateActivity activity = Robolectric.buildActivity(LiveStateActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The wait needs both counts: the adapter having one item is not enough, because
        // getChildAt(0) below needs a laid-out row.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View item = list.getChildAt(0);

        item.findViewById(R.id.planet_notice_setting).performClick();
        // The first item's text is read before clicking, because the expected toast depends on
        // which way this choice switches the reminder.
        CharSequence choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0];
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // If the choice contains 开启 the toast should read 提醒开启, otherwise 提醒关闭.
        String expected = choice.toString().contains("开启") ? "提醒开启" : "提醒关闭";
        AppSession.waitFor(() -> expected.equals(LiveTestSupport.latestToast()));

        item.performClick();
        // Starting an activity is only recorded here, so the intent is checked by its target
        // class.
        Intent enter = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveEnterActivity.class.getName(), enter.getComponent().getClassName());
    }
}

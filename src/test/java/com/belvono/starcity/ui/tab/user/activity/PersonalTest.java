/*
 * Opens PersonalActivity on a fixed phone-sized screen and waits for the signed-in name to load.
 * It checks that the name and the settings entry are visible within the phone height. It then
 * clicks each button in turn and reads which activity that click started.
 */
package com.belvono.starcity.ui.tab.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.ui.user.ResidentListActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** My profile: what it shows, and where its buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Clicks, idles, and takes the next started intent. getNextStartedActivity consumes that
     * intent, so each call sees only its own button's start. If nothing was started, the intent is
     * null and reading its component throws.
     */
    private static String next(PersonalActivity me, int button) {
        me.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(me).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    /**
     * The qualifiers fix a 360 by 640 dp xhdpi screen, which is what PhoneScreen's visibility
     * checks are judged against.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myProfileShowsMeAndLeadsToEditWalletLevelAndLists() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        TextView name = me.findViewById(R.id.user_name);
        AppSession.waitFor(() -> "Lyra".equals(name.getText().toString()));
        // Lays the whole window out to PhoneScreen.HEIGHT so that shows can tell whether a view
        // falls within the phone's visible height.
        AppSession.layOut(me.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        assertTrue("my name and 设置 show on a phone", PhoneScreen.shows(name) && PhoneScreen.shows(me.findViewById(R.id.setting)));
        assertEquals(EditUserInfoActivity.class.getName(), next(me, R.id.btn_info));
        assertEquals(ResidentListActivity.class.getName(), next(me, R.id.btn_follower));
        assertEquals(PersonalFeedActivity.class.getName(), next(me, R.id.btn_feed));
        // Only that something started is checked here, because next throws when the click starts
        // nothing.
        next(me, R.id.btn_wallet);
        next(me, R.id.btn_level);
    }
}

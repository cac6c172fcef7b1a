/*
 * Checks the level-up flow end to end against the StubServerRule server. MainActivity signs in to
 * the IM, and an UpdateLevelUp pushed by ImServer makes it start LevelUpActivity. That page shows
 * the level, then each back press shows the next privilege from the update's JSON map until the
 * page finishes.
 */
package com.belvono.starcity.ui.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import im.actor.core.api.updates.UpdateLevelUp;
import im.actor.core.network.ImServer;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The level-up celebration: the IM's level-up update reaches the main screen, which opens the
 * level-up page; each back press then shows the next unlocked privilege.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LevelUpTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void levelUpUpdateOpensCelebrationThatStepsThroughPrivileges() throws Exception {
        User user = AppSession.signIn("13800000001", "starcity1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppSession.waitFor(() -> ActorSDKMessenger.messenger().isLoggedIn());
        // Activities started during startup are cleared, so the next started activity is the one
        // caused by the update.
        shadowOf(main).clearNextStartedActivities();

        // Level 4, a JSON map of privilege descriptions, and a message; the two descriptions are
        // expected in this order.
        ImServer.get().pushUpdate(user.Id, new UpdateLevelUp(4,
                "{\"Liked\":\"每天可以多点赞\",\"OpenLive\":\"可以开启星球\"}", "恭喜升到 4 级"));
        // The update arrives asynchronously, so the test waits until main has started something.
        AppSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LevelUpActivity.class.getName(), next.getComponent().getClassName());

        LevelUpActivity levelUp = Robolectric.buildActivity(LevelUpActivity.class, next).setup().get();
        assertEquals("4", ((TextView) levelUp.findViewById(R.id.text_level)).getText().toString());
        AppSession.layOut(levelUp.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        assertTrue(PhoneScreen.shows(levelUp.findViewById(R.id.simple_layout))); // the level, in the layout the code hides
        TextView desc = (TextView) levelUp.findViewById(R.id.level_desc);
        // The first two back presses step through the privileges; the third has none left and
        // finishes the page.
        levelUp.onBackPressed();
        assertEquals("每天可以多点赞", desc.getText().toString());
        levelUp.onBackPressed();
        assertEquals("可以开启星球", desc.getText().toString());
        levelUp.onBackPressed();
        assertEquals(true, levelUp.isFinishing());
    }
}

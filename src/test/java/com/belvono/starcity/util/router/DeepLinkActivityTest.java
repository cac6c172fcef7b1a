/*
 * Follows app links the way the system would. Each link becomes an ACTION_VIEW intent that must
 * resolve through the manifest to DeepLinkActivity. The activity is then run, and the intent it
 * starts is returned for the checks.
 */
package com.belvono.starcity.util.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.live.activity.LiveEnterActivity;
import com.belvono.starcity.ui.user.profile.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** starcity:// and http(s) app links reach DeepLinkActivity through the manifest and open their screens. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {

    /**
     * Returns null when DeepLinkActivity starts nothing, which is what happens for an unknown
     * path.
     */
    private Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(DeepLinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appAndWebLinksOpenTheirScreensWithTheirParameters() {
        // The number after user/ in the path becomes the userId extra, as a string.
        Intent user = follow("starcity://appsite.example/user/100002/");
        assertEquals(UserProfileActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("100002", user.getStringExtra("userId"));

        // https links route the same way, and query parameters such as from are copied into string
        // extras.
        Intent live = follow("https://appsite.example/live/7/?from=share");
        assertEquals(LiveEnterActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("7", live.getStringExtra("liveId"));
        assertEquals("share", live.getStringExtra("from"));

        // The dialog path opens MainActivity with no further data checked.
        assertEquals(MainActivity.class.getName(),
                follow("starcity://appsite.example/dialog/").getComponent().getClassName());
        assertNull(follow("starcity://appsite.example/no_such_screen/"));
    }
}

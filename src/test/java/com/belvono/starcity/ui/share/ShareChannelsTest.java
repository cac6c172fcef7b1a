/*
 * Opens the share screen for a link ShareObject of type 0 whose URL is the stub server's site. It
 * checks that the home-transit option is hidden for a link, then taps QQ. The test then waits
 * until the latest toast text equals the app's share_complete string.
 */
package com.belvono.starcity.ui.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.ui.share.activity.MyShareActivity;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.view.ToastText;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link shared to QQ through its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareChannelsTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Each call signs in again and builds a new share screen from the router's share intent, so
     * tests never reuse an activity.
     */
    private static Activity open() {
        AppSession.signIn("13800000001", "starcity1");
        ShareObject link = new ShareObject.Builder().setType(0).setLinkUrl(SERVER.server().getSiteUrl())
                .setTitle("电波").setDesc("desc").build();
        return Robolectric.buildActivity(MyShareActivity.class,
                ActivityRouter.createShareIntent(RuntimeEnvironment.getApplication(), link)).setup().get();
    }

    @Test
    public void linkSharedToQqCompletes() throws Exception {
        Activity share = open();
        // the home-transit option is for transit shares only
        assertEquals(View.GONE, share.findViewById(R.id.home_transit_option).getVisibility());
        share.findViewById(R.id.btn_qq).performClick();
        // Completion is seen only through ToastText.latest(), polled by waitFor, because the toast
        // can come after the click returns.
        AppSession.waitFor(() -> share.getString(R.string.share_complete).equals(ToastText.latest()));
    }
}

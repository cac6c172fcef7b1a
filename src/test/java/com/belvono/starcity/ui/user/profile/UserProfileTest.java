/*
 * Exercises another user's profile as the router opens it. One test waits for the last-visit line.
 * The other runs one ordered chain on a single activity: like with a message, unlike from the
 * menu, block, unblock and report. Each step starts from the state the previous step left.
 * Server-side effects are checked through the followee count of 100001, and the UI is checked
 * through the follow label, toasts and started intents.
 */
package com.belvono.starcity.ui.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.request.ResidentListRequest;
import com.belvono.starcity.model.response.ResidentListResponse;
import com.belvono.starcity.ui.view.ToastText;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Another user's profile as the router opens it: like with a message, unlike, block, unblock, report. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    /**
     * One stub server per class. The follows made in the chain are counted on it.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Counts the first page of 100001's followees. A null list counts as 0.
     */
    private static int myFollowees() {
        ResidentListRequest request = new ResidentListRequest();
        request.setIdAndStart(100001, 0);
        ResidentListResponse response = ApiClient.getService().getFolloweeList(request).toBlocking().first();
        return response.FolloweeList == null ? 0 : response.FolloweeList.size();
    }

    /**
     * Presses confirm on the newest dialog and idles so that the action it triggers runs.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anotherUsersLastVisitShows() throws Exception {
        // Account 2, the owner of profile 100002, signs in before account 1 views that profile,
        // and the test relies on this to produce a last visit to show.
        AppSession.signIn("13800000002", "starcity2");
        AppSession.signIn("13800000001", "starcity1");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                ActivityRouter.getUserProfileIntent(RuntimeEnvironment.getApplication(), 100002)).setup().get();
        TextView lastSeen = profile.findViewById(R.id.last_seen);
        AppSession.waitFor(() -> lastSeen.getText().toString().endsWith("来过"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void likeWithMessageUnlikeBlockUnblockAndReport() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                ActivityRouter.getUserProfileIntent(RuntimeEnvironment.getApplication(), 100003)).setup().get();
        TextView name = profile.findViewById(R.id.user_name);
        AppSession.waitFor(() -> "Vega".equals(name.getText().toString()));
        TextView follow = profile.findViewById(R.id.text_follow_user);
        assertTrue(PhoneScreen.shows(profile.findViewById(R.id.toolbar))); // its menu blocks, likes and reports
        assertTrue(PhoneScreen.shows(profile.findViewById(R.id.follow_user)));

        profile.findViewById(R.id.follow_user).performClick();
        ShadowLooper.idleMainLooper();
        // The like form is the first fragment in the manager after the tap.
        Fragment like = profile.getSupportFragmentManager().getFragments().get(0);
        ((EditText) like.getView().findViewById(R.id.like_edit_text)).setText("你好");
        like.getView().findViewById(R.id.btn_send).performClick();
        AppSession.waitFor(() -> "喜欢了她".equals(follow.getText().toString()));
        // The count goes from 1 to 2 here and back to 1 after unliking.
        assertEquals(2, myFollowees());

        shadowOf(profile).clickMenuItem(R.id.delete_user);
        AppSession.waitFor(() -> "喜欢她".equals(follow.getText().toString()));
        assertEquals(1, myFollowees());

        shadowOf(profile).clickMenuItem(R.id.block_user);
        confirm();
        // Blocking applies asynchronously, so the follow tap is repeated until the toast reports
        // that the user must first be removed from the blacklist.
        AppSession.waitFor(() -> {
            profile.findViewById(R.id.follow_user).performClick();
            return "操作失败，请先将用户移除黑名单".equals(ToastText.latest());
        });
        // The same block item, chosen a second time and confirmed, unblocks the user, and the
        // follow tap then opens the like form again.
        shadowOf(profile).clickMenuItem(R.id.block_user);
        confirm();
        AppSession.waitFor(() -> {
            profile.findViewById(R.id.follow_user).performClick();
            return profile.getSupportFragmentManager().getFragments().size() > 0;
        });

        shadowOf(profile).clickMenuItem(R.id.report_user);
        Intent report = shadowOf(profile).getNextStartedActivity();
        // Profile-related starts still waiting in the queue are skipped, so the first other intent
        // is the report screen.
        while (report != null && report.getComponent().getClassName().contains("Profile")) {
            report = shadowOf(profile).getNextStartedActivity();
        }
        assertEquals(ActivityRouter.getTypeRefIntent(profile, 7, 100003).getComponent(), report.getComponent());
    }
}

/*
 * Checks the follower, followee and friend lists that the profile's buttons open. Three accounts
 * create follow links through the API. Each list activity is then opened for a user and type, and
 * the number of rows it settles on is counted. A list with no entries is only recognised once its
 * empty view shows, so the helper can return 0 without waiting forever.
 */
package com.belvono.starcity.ui.user;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.constant.ResidentListType;
import com.belvono.starcity.model.request.UserRelationRequest;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Followers, followees and friends of a user, as the profile's buttons open them. */
@RunWith(RobolectricTestRunner.class)
public class ResidentListTest {

    /**
     * One stub server per class holds the follow links made below.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Opens the list from page start 0 and waits until it either has rows or shows its empty view.
     * The returned count is 0 exactly when the empty view ended the wait.
     */
    private static int shown(int userId, int type) throws Exception {
        ResidentListActivity list = Robolectric.buildActivity(ResidentListActivity.class,
                ActivityRouter.getResidentListIntent(RuntimeEnvironment.getApplication(), userId, type, 0)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        View empty = list.findViewById(R.id.empty_view);
        AppSession.waitFor(() -> rows.getAdapter().getItemCount() > 0 || empty.getVisibility() == View.VISIBLE);
        return rows.getAdapter().getItemCount();
    }

    @Test
    public void followersFolloweesAndFriendsAreListed() throws Exception {
        // Accounts 3 and 2 follow 100001, and account 1 follows account 2. For 100001 that means 2
        // followers and 1 followee, and the mutual link with account 2 makes 1 friend.
        AppSession.signIn("13800000003", "starcity3");
        ApiClient.getService().followOrNotUser("follow", new UserRelationRequest("hi", 100001)).toBlocking().first();
        User orion = AppSession.signIn("13800000002", "starcity2");
        ApiClient.getService().followOrNotUser("follow", new UserRelationRequest("hi", 100001)).toBlocking().first();
        AppSession.signIn("13800000001", "starcity1");
        ApiClient.getService().followOrNotUser("follow", new UserRelationRequest("hi", orion.Id)).toBlocking().first();

        assertEquals(2, shown(100001, ResidentListType.FOLLOWER));
        assertEquals(1, shown(100001, ResidentListType.FOLLOWEE));
        assertEquals(1, shown(100001, ResidentListType.FRIENDS));
        // 100003 follows 100001 but nobody follows 100003 back, so it has no friends.
        assertEquals(0, shown(100003, ResidentListType.FRIENDS));
    }
}

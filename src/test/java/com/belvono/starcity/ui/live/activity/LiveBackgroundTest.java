/*
 * Covers the live room's background. The picker is opened from LivePrepareActivity, and picking
 * the grid's only background sends its URL back. In a room opened by LiveTestSupport, a cropped
 * picture delivered through onNewIntent is uploaded and stored with the live, and a listener's
 * received payloads must include the new URL. ShadowAgoraNdk replaces native calls in the
 * instrumented jni package.
 */
package com.belvono.starcity.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.jni.ShadowAgoraNdk;
import com.belvono.starcity.util.router.IntentKeys;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The room background: the picker opened from the prepare screen's 更换背景 (its grid, and a pick going back), and
 * the host's change in the room (the picture is uploaded, stored with the live and reaches the listeners).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgoraNdk.class, instrumentedPackages = "com.belvono.starcity.jni")
public class LiveBackgroundTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void backgroundGridOpensFromThePrepareScreenAndPicks() throws Exception {
        AppSession.signIn("13800000002", "starcity2");
        LivePrepareActivity prepare = Robolectric.buildActivity(LivePrepareActivity.class).setup().get();
        prepare.findViewById(R.id.btn_change_background).performClick();
        // The picker is built from the intent the prepare screen started.
        LiveBgActivity picker = Robolectric.buildActivity(LiveBgActivity.class, shadowOf(prepare).getNextStartedActivity()).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.recycler_view);
        AppSession.waitFor(() -> grid.getAdapter().getItemCount() == 2); // the header and the seed's background
        // The grid is laid out so its rows exist as children; child 1 is the background after the
        // header.
        AppSession.layOut(grid, 1280);
        grid.getChildAt(1).performClick();
        Intent picked = shadowOf(picker).getNextStartedActivity();
        assertEquals(LivePrepareActivity.class.getName(), picked.getComponent().getClassName());
        // The picked URL is the server's site URL plus the path of the seeded purple background.
        assertEquals(SERVER.server().getSiteUrl() + "files/live-bg-purple.png", picked.getStringExtra(IntentKeys.IMAGE_SELECT_LIVE_BACKGROUND));
    }

    @Test
    public void hostsCroppedPictureBecomesTheRoomsBackground() throws Exception {
        LiveActivity room = LiveTestSupport.openRoom("13800000002", "starcity2", 100002);
        int liveId = LiveTestSupport.root(room).getLiveId();
        // Records what user 100001, named Lyra, hears in this live, so the broadcast of the change
        // can be checked.
        List<Object> heard = LiveTestSupport.listener(liveId, 100001, "Lyra");
        File picture = new File(room.getCacheDir(), "crop.png");
        // Any image works as the crop result; a server avatar's bytes are copied to a file.
        Files.write(picture.toPath(), SERVER.server().getFile("avatar-blue.png"));
        room.onNewIntent(new Intent().putExtra(IntentKeys.IMAGE_CROP_RESULT, picture.getPath()));
        // The stored background is polled until it is no longer the seeded purple one.
        AppSession.waitFor(() -> !ApiClient.getService().requestLiveInfo(liveId).toBlocking().first()
                .getPlanetLive().getBackground().URL.contains("live-bg-purple"));
        String url = ApiClient.getService().requestLiveInfo(liveId).toBlocking().first().getPlanetLive().getBackground().URL;
        // The file named by the new URL's last segment must exist on the server, which shows the
        // picture was uploaded.
        assertNotNull(url, SERVER.server().getFile(url.substring(url.lastIndexOf('/') + 1)));
        // The listener must receive a payload whose text contains the stored URL.
        AppSession.waitFor(() -> heard.stream().anyMatch(p -> String.valueOf(p).contains(url)));
    }
}

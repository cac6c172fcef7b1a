package com.belvono.starcity.ui.live.activity;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.belvono.starcity.AppSession;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The host changes the room's background: the picture is uploaded, stored with the live and reaches the listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgoraNdk.class, instrumentedPackages = "com.belvono.starcity.jni")
public class LiveBackgroundTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void hostsCroppedPictureBecomesTheRoomsBackground() throws Exception {
        LiveActivity room = LiveTestSupport.openRoom("13800000002", "starcity2", 100002);
        int liveId = LiveTestSupport.root(room).getLiveId();
        List<Object> heard = LiveTestSupport.listener(liveId, 100001, "Lyra");
        File picture = new File(room.getCacheDir(), "crop.png");
        Files.write(picture.toPath(), SERVER.server().getFile("avatar-blue.png"));
        room.onNewIntent(new Intent().putExtra(IntentKeys.IMAGE_CROP_RESULT, picture.getPath()));
        AppSession.waitFor(() -> !ApiClient.getService().requestLiveInfo(liveId).toBlocking().first()
                .getPlanetLive().getBackground().URL.contains("live-bg-purple"));
        String url = ApiClient.getService().requestLiveInfo(liveId).toBlocking().first().getPlanetLive().getBackground().URL;
        assertNotNull(url, SERVER.server().getFile(url.substring(url.lastIndexOf('/') + 1)));
        AppSession.waitFor(() -> heard.stream().anyMatch(p -> String.valueOf(p).contains(url)));
    }
}

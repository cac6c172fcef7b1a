/*
 * Checks two shares that leave the app, each built from a ShareObject passed through
 * ActivityRouter.createShareIntent into MyShareActivity. A link of type 0 tapped to WeChat Moments
 * is checked only by the next activity the application starts, which must be the app's
 * WXEntryActivity. An image of type 2, backed by a PNG written to the cache directory, is sent to
 * Weibo. Its answer must come back as an intent to MyShareActivity with error code 0, and the last
 * WeiboShareSDK log line must hold the title, the site URL and an image marker.
 */
package com.belvono.starcity.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.ui.share.activity.MyShareActivity;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Sharing out of the app through the platform stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShareOutsideTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void linkSharedToWechatMomentsReachesWechat() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        ShareObject link = new ShareObject.Builder().setType(0).setLinkUrl(SERVER.server().getSiteUrl())
                .setTitle("电波").setDesc("desc").build();
        Activity share = Robolectric.buildActivity(MyShareActivity.class,
                ActivityRouter.createShareIntent(RuntimeEnvironment.getApplication(), link)).setup().get();
        share.findViewById(R.id.btn_wechat_circle).performClick();
        // The start can come after the click returns, so the wait and the read both go through the
        // application's shadow rather than the activity's.
        AppSession.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.belvono.starcity.wxapi.WXEntryActivity", answer.getComponent().getClassName());
    }

    @Test
    public void imageSharedToWeiboIsPostedAndWeiboAnswers() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 60 by 40 bitmap is written as PNG so the share points at a real image file.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareObject image = new ShareObject.Builder().setType(2).setTitle("今日运势").setLinkUrl(SERVER.server().getSiteUrl())
                .setImagePath(picture.getAbsolutePath()).build();
        Activity share = Robolectric.buildActivity(MyShareActivity.class,
                ActivityRouter.createShareIntent(RuntimeEnvironment.getApplication(), image)).setup().get();
        share.findViewById(R.id.btn_weibo).performClick();
        // Idling lets the posted Weibo answer reach the activity before its started intents are
        // read.
        ShadowLooper.idleMainLooper();
        Intent answer = shadowOf(share).getNextStartedActivity();
        assertEquals(MyShareActivity.class.getName(), answer.getComponent().getClassName());
        // -1 is the default for a missing extra, so an answer without the code fails instead of
        // passing as 0.
        assertEquals(0, answer.getIntExtra("_weibo_resp_errcode", -1));
        List<ShadowLog.LogItem> posts = ShadowLog.getLogsForTag("WeiboShareSDK");
        // The newest line under the tag is taken as the post; with no lines logged, get(size - 1)
        // would throw.
        String posted = posts.get(posts.size() - 1).msg;
        // The post must begin with the bracketed title, the site URL and the attribution prefix,
        // and end with the image marker; the whole post is the assertion message, so a mismatch
        // prints it.
        assertTrue(posted, posted.startsWith("shared: 「今日运势」: " + SERVER.server().getSiteUrl() + " (来自@")
                && posted.endsWith("[image]"));
    }
}

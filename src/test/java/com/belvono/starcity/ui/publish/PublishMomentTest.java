/*
 * Publishes moments through the two publish screens and checks the result by reading the author's
 * feed through the API. The picture-and-text test writes a real PNG to the cache. It feeds that
 * PNG back to the running screen as if a picker had returned it, then submits and waits for the
 * success toast. The card test has the card screen render its text to a bitmap before publishing
 * it. The last test seeds the home cache's transit and checks the card screen's description line,
 * clearing the cache afterwards.
 */
package com.belvono.starcity.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.cache.HomeCacheManager;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.transit.Transit;
import com.belvono.starcity.ui.view.ToastText;
import com.belvono.starcity.util.router.StarRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Publishing a moment (pictures and text, a text card); it then shows in the author's feed. */
@RunWith(RobolectricTestRunner.class)
public class PublishMomentTest {

    /**
     * A class rule, so the same server answers every test in this class.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Fetches the first feed page synchronously with toBlocking().first(). It turns the page into
     * JSON so the tests can look for fields as substrings.
     */
    private static String personalFeed(User user) {
        return new com.google.gson.Gson().toJson(ApiClient.getService()
                .getPersonalFeedData(user.Id, "0").toBlocking().first());
    }

    @Test
    public void picturesAndTextAppearInTheFeed() throws Exception {
        User user = AppSession.signIn("13800000001", "starcity1");
        ActivityController<PublishPicsActivity> controller = Robolectric.buildActivity(PublishPicsActivity.class,
                StarRouter.openPublishImageText(RuntimeEnvironment.getApplication())).setup();
        PublishPicsActivity activity = controller.get();
        // A real, decodable 40×30 PNG is written into the cache directory; its width of 40 is what
        // the feed check later finds as "Width":40.
        File photo = new File(activity.getCacheDir(), "moment.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // newIntent delivers the pick to the already running screen, as a returning picker would.
        // The extra is a JSON array of picked images, each with a mime type and a path.
        controller.newIntent(new Intent().putExtra("extra_select_image",
                "[{\"mimeType\":\"image/png\",\"imagePath\":\"" + photo.getAbsolutePath() + "\"}]"));
        ViewGroup pics = activity.findViewById(R.id.pics_layout); // the picked picture shows in the first cell
        // One picked picture fills only the first cell; the second stays GONE.
        assertEquals(View.VISIBLE, pics.getChildAt(0).getVisibility());
        assertEquals(View.GONE, pics.getChildAt(1).getVisibility());
        ((EditText) activity.findViewById(R.id.et_content)).setText("moon in my sign");
        shadowOf(activity).clickMenuItem(R.id.done);
        AppSession.waitFor(() -> "发布成功".equals(ToastText.latest()));
        String feed = personalFeed(user);
        // Both the typed text and the picture's pixel width must reach the feed.
        assertTrue(feed, feed.contains("moon in my sign") && feed.contains("\"Width\":40"));
    }

    @Test
    public void textCardIsPublishedAsAPicture() throws Exception {
        User user = AppSession.signIn("13800000002", "starcity2");
        PublishCardActivity activity = Robolectric.buildActivity(PublishCardActivity.class,
                StarRouter.openPublishCard(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) activity.findViewById(R.id.content)).setText("a card for venus");
        // The next item renders the card; idling the main looper runs the posted work, so
        // mTempBitmap is filled before the check.
        shadowOf(activity).clickMenuItem(R.id.next);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.mTempBitmap != null);
        ((EditText) activity.findViewById(R.id.et_content)).setText("my card");
        shadowOf(activity).clickMenuItem(R.id.done);
        AppSession.waitFor(() -> "发布成功".equals(ToastText.latest()));
        String feed = personalFeed(user);
        // The card goes up as a picture, so its entry in the feed carries format/png next to the
        // caption.
        assertTrue(feed, feed.contains("my card") && feed.contains("format/png"));
        // The screen finishes itself once the publish succeeds.
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void cardShowsTheDaysQuintileTransit() throws Exception {
        AppSession.signIn("13800000003", "starcity3");
        // the home tab's cached transit: sun quintile moon, an aspect without a short name
        HomeCacheManager.getInstance().saveTransit(new com.google.gson.Gson().fromJson(
                "{\"MainAspect\":{\"ID\":1,\"Aspect\":{\"ID\":4,\"PX\":0,\"PY\":1},\"ShortDesc\":\"今日星象\"}}",
                Transit.class));
        // The finally clears the cached transit even when the assertion fails, so the singleton
        // cache does not carry it into other tests.
        try {
            PublishCardActivity activity = Robolectric.buildActivity(PublishCardActivity.class,
                    StarRouter.openPublishCard(RuntimeEnvironment.getApplication())).setup().get();
            String desc = ((TextView) activity.findViewById(R.id.transit_desc)).getText().toString();
            assertEquals("正在经历今日星象的 日月 运势", desc);
        } finally {
            HomeCacheManager.getInstance().clearTransit();
        }
    }
}

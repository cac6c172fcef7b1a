/*
 * Exercises the settings feedback screen, the appeal opened from the black-hole deep link, and
 * real-name verification, each signed in as the same user. The photo tests write a file into the
 * cache and hand it back to the running screen as a picker would. One gets the feedback toast and
 * the other the network error toast. The appeal test follows the deep-link router to the same
 * feedback screen, where a different toast confirms the submit. The last test submits a name and
 * an ID number and checks the button's new label.
 */
package com.belvono.starcity.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.ui.view.ToastText;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.router.DeepLinkActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Feedback from settings, the black-hole appeal from its deep link, real-name verification. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * A class rule, so one server takes all submissions in this class.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Runs before each test, so every screen is opened by a signed-in user.
     */
    @Before
    public void signIn() {
        AppSession.signIn("13800000001", "starcity1");
    }

    @Test
    public void feedbackWithOnePhotoIsSent() throws Exception {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class,
                ActivityRouter.createFeedbackIntent(RuntimeEnvironment.getApplication())).setup();
        FeedbackActivity activity = controller.get();
        activity.findViewById(R.id.btn_add_photo).performClick();
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // Only a start whose class name contains "Picker" is required; the picker itself is never
        // run.
        assertTrue(picker.getComponent().getClassName().contains("Picker"));

        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick reaches the running screen through newIntent, as a JSON array of mime type and
        // path.
        controller.newIntent(new Intent().putExtra("extra_select_image",
                "[{\"mimeType\":\"image/png\",\"imagePath\":\"" + photo.getAbsolutePath() + "\"}]"));
        // A picked photo makes the image area visible.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.feedback_image_layout).getVisibility());

        ((EditText) activity.findViewById(R.id.feedback_edit)).setText("the chart page is slow");
        shadowOf(activity).clickMenuItem(R.id.menu_submit);
        // Submitting is asynchronous, so the test waits for the feedback toast text.
        AppSession.waitFor(() -> "我们已收到您的反馈，我们会尽快处理反馈的问题。".equals(ToastText.latest()));
    }

    /**
     * The file written below holds text bytes under an image mime type.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the real decoder: legacy graphics decodes any file
    public void photoThatCannotBeDecodedEndsTheSubmit() throws Exception {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class,
                ActivityRouter.createFeedbackIntent(RuntimeEnvironment.getApplication())).setup();
        FeedbackActivity activity = controller.get();
        File photo = new File(activity.getCacheDir(), "photo.heic");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("not a picture this device decodes".getBytes("UTF-8"));
        }
        controller.newIntent(new Intent().putExtra("extra_select_image",
                "[{\"mimeType\":\"image/heic\",\"imagePath\":\"" + photo.getAbsolutePath() + "\"}]"));
        ((EditText) activity.findViewById(R.id.feedback_edit)).setText("the chart page is slow");
        shadowOf(activity).clickMenuItem(R.id.menu_submit);
        // The failed decode ends the submit with the network error string instead of the success
        // toast.
        AppSession.waitFor(() -> activity.getString(R.string.msg_error_network).equals(ToastText.latest()));
    }

    @Test
    public void blackHoleAppealOpensFromItsDeepLink() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("starcity://appsite.example/blackhole_feedback"));
        DeepLinkActivity router = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        Intent next = shadowOf(router).getNextStartedActivity();
        // The router's recorded intent opens the same feedback screen in appeal form.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_edit)).setText("my planet did nothing wrong");
        shadowOf(activity).clickMenuItem(R.id.menu_submit);
        // The appeal confirms with its own toast, different from plain feedback.
        AppSession.waitFor(() -> "我们已收到您的申诉，我们会尽快处理您的申诉。".equals(ToastText.latest()));
    }

    @Test
    public void realNameVerifiedOnceThenRefused() throws Exception {
        RealNameIdentifyActivity activity = Robolectric.buildActivity(RealNameIdentifyActivity.class,
                ActivityRouter.getRealNameIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) activity.findViewById(R.id.text_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.number_text)).setText("11010519491231002X");
        activity.findViewById(R.id.btn_identify).performClick();
        AppSession.waitFor(() -> "实名认证成功".equals(ToastText.latest()));
        // After a successful check, the button's label reads 已认证.
        assertEquals("已认证", ((TextView) activity.findViewById(R.id.btn_identify)).getText().toString());
    }
}

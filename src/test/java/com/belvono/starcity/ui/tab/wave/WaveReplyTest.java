/*
 * Drives the wave-reply screen against the server held by the class rule. One user emits a wave
 * and blocks user 100001. A second user replies three times, the first time with a picture, and
 * then a fourth reply must raise the reply-limit toast. A third sign-in replies and must get the
 * blocked toast. The helper opens a fresh reply activity for each send, and the test waits on each
 * one's views before moving on.
 */
package com.belvono.starcity.ui.tab.wave;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;
import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.model.request.UserRelationRequest;
import com.belvono.starcity.service.UploadService;
import com.belvono.starcity.ui.view.ToastText;
import com.belvono.starcity.ui.wave.activity.EmitWaveSimpleActivity;
import com.belvono.starcity.util.router.ActivityRouter;
import com.google.gson.Gson;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Reply to a wave: text with one image, the reply limit and the blocked error. */
@RunWith(RobolectricTestRunner.class)
public class WaveReplyTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Builds the reply screen from the router's reply intent for the given wave, types the text,
     * attaches the photo when one is given and presses send. It returns the activity so the caller
     * can wait on its views.
     */
    private static EmitWaveSimpleActivity reply(int wave, String text, MediaPhoto photo) {
        EmitWaveSimpleActivity reply = Robolectric.buildActivity(EmitWaveSimpleActivity.class,
                ActivityRouter.getEmitWaveReplyIntent(RuntimeEnvironment.getApplication(), 100002, wave, false)).setup().get();
        ((EditText) reply.findViewById(R.id.wave_text)).setText(text);
        // A null photo means a text-only reply. onImageSelect takes a list, so the single picture
        // is wrapped in one.
        if (photo != null) {
            reply.onImageSelect(Arrays.asList(photo));
        }
        reply.findViewById(R.id.btn_send).performClick();
        return reply;
    }

    @Test
    public void replyWithImageThenLimitAndBlockedErrorsShow() throws Exception {
        int wave = WaveTabTest.emit("13800000002", "starcity2", "谁在看月亮");
        // emit leaves the session on the wave's author, so this block is made by that author
        // before the session moves to another user.
        ApiClient.getService().blockUser("black_user", new UserRelationRequest(100001)).toBlocking().first();
        AppSession.signIn("13800000003", "starcity3");
        // Registers a real UploadService binder for bindService. Without it Robolectric connects
        // nothing, and the image reply's upload never runs.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class),
                Robolectric.buildService(UploadService.class).create().get().onBind(null));
        // The photo needs a real file on disk, so a PNG served by the server is written into the
        // app's cache directory.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "reply.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(SERVER.server().getFile("avatar-green.png"));
        }
        // Only imagePath is set on the MediaPhoto, through Gson, so that is all the reply screen
        // can read from it.
        MediaPhoto photo = new Gson().fromJson("{\"imagePath\":\"" + png.getAbsolutePath() + "\"}", MediaPhoto.class);

        // Three replies must succeed, and only the first (i == 0) carries the image. The reply
        // panel turning GONE marks each send as done before the next one starts.
        for (int i = 0; i < 3; i++) {
            EmitWaveSimpleActivity sent = reply(wave, "我也在看" + i, i == 0 ? photo : null);
            AppSession.waitFor(() -> sent.findViewById(R.id.reply_container).getVisibility() == View.GONE);
        }
        reply(wave, "再来一次", null);
        AppSession.waitFor(() -> "回复失败，超过最大回复数".equals(ToastText.latest()));

        // A different user now replies to the same wave, and the blocked error is expected for
        // them.
        AppSession.signIn("13800000001", "starcity1");
        reply(wave, "你好", null);
        AppSession.waitFor(() -> "回复失败，你已被对方拉黑".equals(ToastText.latest()));
    }
}

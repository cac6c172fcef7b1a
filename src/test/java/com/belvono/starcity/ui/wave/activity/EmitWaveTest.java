/*
 * Drives wave publishing end to end under Robolectric against a stub server. The topic picker
 * hands its topic to the compose screen through a started intent. The compose screen then takes a
 * photo through onNewIntent and a voice clip through onRecordDone, and sending uploads both before
 * the wave is posted. The second test starts from the topic list screen, with the composed content
 * passed in as JSON. Each test signs in first, then reads the posted wave back through the API
 * client to check what the server stored.
 */
package com.belvono.starcity.ui.wave.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.MomentWave;
import com.belvono.starcity.model.TopicInfo;
import com.belvono.starcity.model.request.EmitWaveRequest;
import com.belvono.starcity.service.UploadService;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.tab.wave.WaveTopicSelectActivity;
import com.belvono.starcity.ui.wave.adapter.WaveTopicAdapter;
import com.google.gson.Gson;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** Emit a wave: topic picker, a photo, a voice clip, uploads, submit; the main screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class EmitWaveTest {

    /**
     * One stub server is shared by every test in the class; its files supply the photo bytes and
     * back the check that the image was uploaded.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Writes the bytes to a file in the app's cache directory and returns its absolute path,
     * because the compose screen takes its media by path rather than by content.
     */
    private static String localFile(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void topicPhotoAndVoiceAreUploadedAndTheWaveShows() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Binds UploadService directly, so a bindService call from the compose screen reaches a
        // live service in this process.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class),
                Robolectric.buildService(UploadService.class).create().get().onBind(null));

        WaveTopicSelectActivity picker = Robolectric.buildActivity(WaveTopicSelectActivity.class).setup().get();
        ((EditText) picker.findViewById(R.id.topic_edit)).setText("水逆吐槽");
        picker.findViewById(R.id.btn_confirm).performClick();
        // The confirm click only starts the compose screen, so the test builds that activity
        // itself from the captured intent, topic included.
        Intent toEmit = shadowOf(picker).getNextStartedActivity();
        EmitWaveActivity emit = Robolectric.buildActivity(EmitWaveActivity.class, toEmit).setup().get();
        assertEquals("水逆吐槽", ((TextView) emit.findViewById(R.id.wave_topic_text)).getText().toString());

        ((EditText) emit.findViewById(R.id.et_wave)).setText("又水逆了");
        String photo = localFile("photo.png", SERVER.server().getFile("avatar-green.png"));
        // Picked images arrive as a JSON array of objects, each with an imagePath, in the same
        // extra an image picker delivers.
        emit.onNewIntent(new Intent().putExtra("extra_select_image", "[{\"imagePath\":\"" + photo + "\"}]"));
        // A four-byte file is recorded as the voice clip, with 4 passed alongside it.
        emit.onRecordDone(4, localFile("voice.amr", new byte[] {1, 2, 3, 4}));
        emit.findViewById(R.id.btn_send).performClick();

        // Sending is asynchronous, so the test waits until the compose screen starts MainActivity,
        // which ends the send.
        AppSession.waitFor(() -> {
            Intent next = shadowOf(emit).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        MomentWave sent = ApiClient.getService().activeWaveDetailInfo().toBlocking().first().getRequestWaveInfo();
        assertEquals("又水逆了", sent.getContent());
        assertEquals("水逆吐槽", sent.getTopicName());
        assertEquals(1, sent.getImgs().size());
        // Drops everything up to the last slash of the image URL to get the stored file name, then
        // checks the stub server holds a file under it.
        assertNotNull(SERVER.server().getFile(sent.getImgs().get(0).URL.replaceAll(".*/", "")));
        assertNotNull(sent.getAudio());
        // Runs pending main-thread work so the main screen updates its wave state before its title
        // is read; the title is the topic with a leading '#'.
        ShadowLooper.idleMainLooper();
        assertEquals("#水逆吐槽", ((TextView) main.findViewById(R.id.wave_state_title)).getText().toString());
    }

    @Test
    public void theTopicPickedForAComposedWaveIsSentWithIt() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // The composed wave travels as Gson JSON of an EmitWaveRequest with only its content set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaveTopicActivity.class).putExtra(
                "extra_wave_content", new Gson().toJson(new EmitWaveRequest("又水逆了", null, null, null, null)));
        WaveTopicActivity screen = Robolectric.buildActivity(WaveTopicActivity.class, intent).setup().get();
        RecyclerView topics = screen.findViewById(R.id.topic_recycler_view);
        TopicInfo topic = new TopicInfo();
        topic.Name = "水逆吐槽";
        ((WaveTopicAdapter) topics.getAdapter()).resetData(Collections.singletonList(topic));
        // The recycler view has no child to click until it is laid out, here at a height of 1000.
        AppSession.layOut(topics, 1000);
        topics.getChildAt(0).performClick();
        screen.findViewById(R.id.btn_send).performClick();

        // The screen finishing marks the send as done, after which the server's active wave is
        // read back.
        AppSession.waitFor(screen::isFinishing);
        MomentWave sent = ApiClient.getService().activeWaveDetailInfo().toBlocking().first().getRequestWaveInfo();
        assertEquals("又水逆了", sent.getContent());
        assertEquals("水逆吐槽", sent.getTopicName());
    }
}

package com.belvono.starcity.ui.tab.wave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.AudioInfo;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.request.EmitWaveRequest;
import com.belvono.starcity.model.request.WaveReplyRequest;
import com.belvono.starcity.ui.common.image.large.LargeImagePreviewActivity;
import com.belvono.starcity.ui.topic.TopicWaveDetailActivity;
import com.belvono.starcity.ui.wave.activity.EmitWaveActivity;
import com.belvono.starcity.ui.wave.view.LightWaveLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** One wave: detail with replies, stop / restart / delete, report, topic, pictures, voice. */
@RunWith(RobolectricTestRunner.class)
public class WaveDetailTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Signs in as the first account and creates a wave with a topic, audio info and one 64 by 64
     * image on the stub server's file base. It returns the new wave's id.
     */
    private static int emitWithMedia() {
        AppSession.signIn("13800000001", "starcity1");
        String files = SERVER.server().getFilesUrl();
        return ApiClient.getService().createLightWave(new EmitWaveRequest("听听这段", null, "今日星象",
                new AudioInfo(3, 100, files + "avatar-red.png"),
                Collections.singletonList(new Image(files + "avatar-blue.png", 64, 64, "png"))))
                .toBlocking().first().getRequestWaveData().getId();
    }

    /**
     * Waits for an exact row count, then lays the list out at a height of 4000 so that the header
     * views exist.
     */
    private static WaveDetailActivity open(int wave, int rows) throws Exception {
        WaveDetailActivity detail = Robolectric.buildActivity(WaveDetailActivity.class,
                new Intent().putExtra("extra_wave_detail_id", wave)).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == rows);
        AppSession.layOut(list, 4000);
        return detail;
    }

    /**
     * Always picks the first entry of the more menu after asserting its text. This is why the
     * owner and the visitor see different first items.
     */
    private static void chooseMore(WaveDetailActivity detail, String item) {
        detail.findViewById(R.id.btn_more).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(item, menu.getListView().getAdapter().getItem(0));
        shadowOf(menu).clickOnItem(0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ownerSeesRepliesStopsRestartsAndDeletes() throws Exception {
        int wave = emitWithMedia();
        AppSession.signIn("13800000002", "starcity2");
        ApiClient.getService().createWaveReply(new WaveReplyRequest(100001, wave, "好听", null, null)).toBlocking().first();
        AppSession.signIn("13800000001", "starcity1");

        // Two rows: the wave and the second account's reply.
        WaveDetailActivity detail = open(wave, 2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_resend).getVisibility());

        chooseMore(detail, "停止电波");
        View restart = detail.findViewById(R.id.btn_wave_strong);
        // Polled because the restart button shows only once the stop request has finished.
        AppSession.waitFor(() -> restart.getVisibility() == View.VISIBLE);
        restart.performClick();
        Intent emit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EmitWaveActivity.class.getName(), emit.getComponent().getClassName());
        // The restart hands the wave to EmitWaveActivity as a string extra that contains the
        // wave's text.
        assertTrue(emit.getStringExtra("extra_wave_emit").contains("听听这段"));

        // A new detail screen is built for the delete step.
        detail = open(wave, 2);
        chooseMore(detail, "删除");
        WaveDetailActivity deleted = detail;
        AppSession.waitFor(deleted::isFinishing);
        // After the delete, the owner's own wave list, requested with a default WaveRequest, is
        // empty.
        assertEquals(0, ApiClient.getService().requestSelfWaveList(new com.belvono.starcity.model.request.WaveRequest())
                .toBlocking().first().getEntityList().size());
    }

    @Test
    public void visitorReportsOpensTopicPicturesAndPlaysVoice() throws Exception {
        int wave = emitWithMedia();
        AppSession.signIn("13800000002", "starcity2");
        // A visitor sees one row because this wave has no replies.
        WaveDetailActivity detail = open(wave, 1);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_resend).getVisibility());

        chooseMore(detail, "举报");
        Intent report = shadowOf(detail).getNextStartedActivity();
        // The report intent carries a reference type and the wave id as int extras.
        assertEquals(8, report.getIntExtra("extra_ref_type", 0));
        assertEquals(wave, report.getIntExtra("extra_ref_id", 0));

        detail.findViewById(R.id.wave_topic_layout).performClick();
        Intent topic = shadowOf(detail).getNextStartedActivity();
        assertEquals(TopicWaveDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(301, topic.getIntExtra("topic_id", 0));

        ((ViewGroup) detail.findViewById(R.id.wave_pics_view)).getChildAt(0).performClick();
        Intent pictures = shadowOf(detail).getNextStartedActivity();
        assertEquals(LargeImagePreviewActivity.class.getName(), pictures.getComponent().getClassName());

        LightWaveLayout voice = detail.findViewById(R.id.wave_audio);
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        // The tap starts loading the audio, and getSoundFilePath stays null until a local file is
        // ready.
        AppSession.waitFor(() -> voice.getSoundFilePath() != null);
        assertNotNull(voice.getSoundUrl());
    }

    @Test
    public void voiceTappedTwiceWhileLoadingPlaysTheWholeClip() throws Exception {
        // Bytes run 1 to 251 and repeat, so none is zero. A zero-filled or cut-short file would
        // therefore fail the final assertArrayEquals.
        byte[] clip = new byte[40000];
        for (int i = 0; i < clip.length; i++) {
            clip[i] = (byte) (i % 251 + 1);
        }
        CountDownLatch firstRest = new CountDownLatch(1); // the host holds the second half of the first answer
        CountDownLatch secondBody = new CountDownLatch(1); // and the whole body of the second
        AtomicInteger asked = new AtomicInteger();
        ExecutorService handlers = Executors.newCachedThreadPool();
        // Port 0 picks a free port. Handlers run on a cached pool so that two exchanges can block
        // at once; on the default dispatcher thread, the blocked first handler would stall the
        // second request.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.setExecutor(handlers);
        host.createContext("/", exchange -> {
            // Both answers declare the full length. The first sends half, flushes, and waits on
            // firstRest. The second sends nothing until secondBody is released.
            boolean first = asked.incrementAndGet() == 1;
            exchange.sendResponseHeaders(200, clip.length);
            OutputStream body = exchange.getResponseBody();
            try {
                if (first) {
                    body.write(clip, 0, clip.length / 2);
                    body.flush();
                    firstRest.await();
                    body.write(clip, clip.length / 2, clip.length - clip.length / 2);
                } else {
                    secondBody.await();
                    body.write(clip);
                }
            } catch (InterruptedException e) {
                // The handler may throw only IOException, so the interrupt is wrapped in one.
                throw new IOException(e);
            }
            exchange.close();
        });
        host.start();
        try {
            AppSession.signIn("13800000002", "starcity2");
            int wave = ApiClient.getService().createLightWave(new EmitWaveRequest("听听这段", null, "今日星象",
                    new AudioInfo(3, clip.length, "http://127.0.0.1:" + host.getAddress().getPort() + "/clip.amr"),
                    Collections.emptyList())).toBlocking().first().getRequestWaveData().getId();
            AppSession.signIn("13800000001", "starcity1");
            LightWaveLayout voice = open(wave, 1).findViewById(R.id.wave_audio);
            File records = new File(RuntimeEnvironment.getApplication().getCacheDir(), "record");
            voice.performClick();
            // A file in the record cache directory reaching half the clip length means the first
            // load is stalled midway.
            AppSession.waitFor(() -> hasFileOfLength(records, clip.length / 2));
            voice.performClick(); // again, before the first load is done
            // The second request has arrived and created an empty file, since its body is still
            // held back.
            AppSession.waitFor(() -> asked.get() == 2 && hasFileOfLength(records, 0));
            firstRest.countDown();
            // secondBody is not released until the finally block, so the path reported here must
            // be the first load's completed file, and it must hold the whole clip.
            AppSession.waitFor(() -> voice.getSoundFilePath() != null);
            assertArrayEquals(clip, Files.readAllBytes(new File(voice.getSoundFilePath()).toPath()));
        } finally {
            // Releases both latches so that blocked handler threads can end, then gives the server
            // up to five seconds to stop.
            firstRest.countDown();
            secondBody.countDown();
            host.stop(5);
            handlers.shutdown();
        }
    }

    /**
     * listFiles returns null while the directory does not exist yet, which counts as no match.
     */
    private static boolean hasFileOfLength(File dir, long length) {
        File[] files = dir.listFiles();
        return files != null && Arrays.stream(files).anyMatch(file -> file.length() == length);
    }
}

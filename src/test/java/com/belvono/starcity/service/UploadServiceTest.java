/*
 * Runs batches through UploadService against the stub server. The upload helper starts a batch,
 * stores the list passed to onUploadComplete in a one-element array, and polls until it arrives;
 * an error callback throws. The test sends a local PNG copied from the server's files together
 * with an image already marked remote. It then checks that the returned URL loads back through
 * Fresco, that the size is read as 64 by 64, and that the remote key comes back unchanged. A
 * second batch checks that results do not pile up across calls.
 */
package com.belvono.starcity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.model.UploadEntity;
import com.belvono.starcity.model.UploadResult;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Background image uploads: each image's key and size come back, remote ones pass as they are. */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void uploadsEachLocalImageAndReportsKeyAndSize() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        // Copies an image the server holds into the app's cache, so the service reads a real local
        // file.
        Files.write(png.toPath(), SERVER.server().getFile("avatar-blue.png"));
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        List<UploadResult> first = upload(service,
                new UploadEntity(UploadEntity.UPLOAD_TYPE_IMAGE, png.getPath()),
                new UploadEntity(UploadEntity.UPLOAD_TYPE_IMAGE, "old/key.jpg", true));

        // One result per entity, in the order given.
        assertEquals(2, first.size());
        String url = first.get(0).getImage().URL;
        // the picture loads back through the app's image pipeline (not decoded: that needs the device)
        DataSource<?> image = Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(url), null);
        AppSession.waitFor(image::isFinished);
        assertNotNull(url, image.getResult());
        assertEquals(64, first.get(0).getImage().Width);
        assertEquals(64, first.get(0).getImage().Height);
        assertEquals("old/key.jpg", first.get(1).getImage().URL);

        // A second batch reports its own results only.
        assertEquals(1, upload(service, new UploadEntity(UploadEntity.UPLOAD_TYPE_IMAGE, "new/key.jpg", true)).size());
        // The first list still holds two after another batch, so each batch gets its own list
        // instead of adding to a shared one.
        assertEquals(2, first.size());
    }

    private static List<UploadResult> upload(UploadService service, UploadEntity... entities) throws Exception {
        final List<UploadResult>[] done = new List[1];
        service.startUpload(Arrays.asList(entities), new UploadService.UploadListener() {
            @Override
            public void onUploadComplete(List<UploadResult> results) {
                done[0] = results;
            }

            @Override
            public void onUploadError() {
                throw new AssertionError("upload failed");
            }
        });
        // Completion is reported asynchronously, so the helper polls until the listener has stored
        // the list.
        AppSession.waitFor(() -> done[0] != null);
        return done[0];
    }
}

/*
 * Tests sticker collection and lookup against the StubServerRule server. The first test writes a
 * 600×300 PNG and adds it through the preview screen. It then reads the server's collected list
 * back, expecting one compressed, uploaded sticker that EmoticonManager also marks as collected.
 * The second test opens emoticon 9011 and follows its pack row to the pack screen.
 */
package com.belvono.starcity.ui.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.model.Emoticon;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.router.IntentKeys;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stickers: an image collected through the hash check, compression and upload, and an emoticon
 * tapped in the chat looked up with its pack.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectEmoticonTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Blocks on the first emission of the collected-emoticons call and returns its list, so
     * assertions see the server's state.
     */
    private static List<Emoticon> collectedOnServer() {
        return ApiClient.getService().getUserEmoticonCollected().toBlocking().first().CollectedEmotion;
    }

    @Test
    public void imageIsCompressedUploadedAndCollectedOnce() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sticker.png");
        // A blank 600×300 image, larger than the size limit asserted below, so compression must
        // shrink it.
        ImageIO.write(new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB), "png", image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectedEmoticonPreviewActivity.class)
                .putExtra(IntentKeys.EXTRA_EMOTICON_IMAGE_PATH, image.getAbsolutePath());
        CollectedEmoticonPreviewActivity preview = Robolectric.buildActivity(CollectedEmoticonPreviewActivity.class, intent)
                .setup().get();
        preview.findViewById(R.id.btn_add).performClick();
        // The preview finishes only after the add completes, so waiting on isFinishing waits for
        // the upload and collect.
        AppSession.waitFor(preview::isFinishing);

        List<Emoticon> collected = collectedOnServer();
        // Exactly one entry shows the image was collected once.
        assertEquals(1, collected.size());
        Emoticon sticker = collected.get(0);
        // the compressed file is what was uploaded
        String key = sticker.getUrl().substring(sticker.getUrl().lastIndexOf('/') + 1);
        assertNotNull(SERVER.server().getFile(key));
        // The longest side is at most 240, down from the original 600.
        assertTrue(Math.max(sticker.Url.Width, sticker.Url.Height) <= 240);
        assertTrue(EmoticonManager.getInstance().isEmoticonCollected(sticker.Id));
    }

    @Test
    public void emoticonFromChatShowsItsPackWhichOpensThePackScreen() throws Exception {
        AppSession.signIn("13800000002", "starcity2");
        EmoticonActivity info = Robolectric.buildActivity(EmoticonActivity.class,
                ActivityRouter.getEmoticonIntent(RuntimeEnvironment.getApplication(), 9011)).setup().get();
        View pack = info.findViewById(R.id.pack_layout);
        // The pack row appears only once the emoticon's pack has been looked up.
        AppSession.waitFor(() -> pack.getVisibility() == View.VISIBLE);
        assertEquals("小星星", ((TextView) info.findViewById(R.id.pack_name)).getText().toString());
        pack.performClick();
        // A click on the pack must start EmoticonPackActivity, read from the shadow's started
        // intents.
        Intent next = shadowOf(info).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EmoticonPackActivity.class.getName(), next.getComponent().getClassName());
    }
}

/*
 * Sends system share intents to the one recent chat on the share screen. recentChatWithOrion signs
 * in and starts the main screen so the IM messenger logs in. It connects a listener under id
 * 100002 that keeps every message it is handed, and sends one text from that id to the signed-in
 * user. sendToRecentChat waits for a single row, clicks it, types a note into the dialog and
 * sends. A text share must arrive as two text messages, and an image share via a content Uri as a
 * photo JSON message. An image whose Uri resolves to no row must close the screen during setup.
 */
package com.belvono.starcity.ui.share;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.share.activity.MyShareStarCityActivity;
import com.belvono.starcity.ui.view.ToastText;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.Peer;
import im.actor.core.network.ImServer;
import im.actor.core.network.parser.Update;
import im.actor.sdk.util.ActorSDKMessenger;

/** Android system shares of text or an image, sent to a recent chat. */
@RunWith(RobolectricTestRunner.class)
public class ShareToChatTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** Lyra, signed in with her chats up, and Orion's messages as the IM server hands them to him. */
    private static List<ApiMessage> recentChatWithOrion() throws Exception {
        // The signed-in user's Id is kept so the greeting below can be addressed to that user.
        int me = AppSession.signIn("13800000001", "starcity1").Id;
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppSession.waitFor(() -> ActorSDKMessenger.messenger().isLoggedIn());
        final List<ApiMessage> received = new ArrayList<>();
        // Messages are kept whole rather than as text, because the image test reads an
        // ApiJsonMessage from this list.
        ImServer.get().connect(100002, new ImServer.Client() {
            public void onUpdate(Update update) { }

            public void onMessage(Peer peer, int senderUid, long rid, long date, ApiMessage message) {
                received.add(message);
            }

            public void onRoomState(int id, List<ApiStreamingAudience> m, List<ApiStreamingAudience> o, int t) { }

            public void onTyping(Peer peer, int uid) { }
        });
        // The text test expects exactly two received messages after sharing, so this greeting,
        // message id 7 to the signed-in user, is never among them.
        ImServer.get().sendMessage(100002, Peer.user(me), 7L, new ApiTextMessage("hi Lyra", new ArrayList<>(), null));
        return received;
    }

    /** Opens the share screen for a system share and sends it to the one recent chat. */
    private static MyShareStarCityActivity sendToRecentChat(Intent send, String note) throws Exception {
        MyShareStarCityActivity share = Robolectric.buildActivity(MyShareStarCityActivity.class, send).setup().get();
        RecyclerView list = share.findViewById(R.id.recycler_view);
        // Exactly one row is awaited before anything is clicked.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out at 720 by 1280 creates the row views; without this
        // getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
        // Idling commits the dialog fragment so it can be fetched from the fragment manager.
        ShadowLooper.idleMainLooper();
        View dialog = share.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) dialog.findViewById(R.id.et_leave_message)).setText(note);
        dialog.findViewById(R.id.btn_send).performClick();
        return share;
    }

    @Test
    public void systemTextShareGoesToARecentChatWithAMessage() throws Exception {
        List<ApiMessage> received = recentChatWithOrion();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Venus enters Leo");
        sendToRecentChat(send, "look");
        // Both the shared text and the note must arrive, as two separate text messages; their
        // order is not checked.
        AppSession.waitFor(() -> received.size() == 2);
        List<String> texts = new ArrayList<>();
        for (ApiMessage message : received) {
            texts.add(((ApiTextMessage) message).getText());
        }
        assertTrue(texts.toString(), texts.contains("Venus enters Leo") && texts.contains("look"));
        // The share ends with a toast, read through ToastText.latest() and compared with the
        // expected text.
        AppSession.waitFor(() -> "已发送".equals(ToastText.latest()));
    }

    /** The gallery's MediaStore, as the shared image's content:// Uri resolves: the file path of row 1. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Static, so the value set by one test lasts until the next test sets it; it must be set
         * before the provider is created.
         */
        static String path;

        public boolean onCreate() { return true; }

        /**
         * Every query, whatever its Uri, selection or order, gives the single DATA column. It has
         * one row holding path, or no rows when path is null.
         */
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (path != null) { // no row for an image the gallery no longer has
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /**
         * Every Uri reports image/png, matching the type the image intents declare.
         */
        public String getType(Uri uri) { return "image/png"; }

        /**
         * Nothing is written: insert returns null, and delete and update report zero rows.
         */
        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void systemImageShareGoesToARecentChatAsAPhoto() throws Exception {
        List<ApiMessage> received = recentChatWithOrion();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Points the provider's one row at the PNG just written, whose width is 48.
        GalleryProvider.path = photo.getAbsolutePath();
        Robolectric.buildContentProvider(GalleryProvider.class).create("media");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
        sendToRecentChat(send, "");
        AppSession.waitFor(() -> !received.isEmpty());
        // The first received message is cast to ApiJsonMessage; its raw JSON must mention a photo
        // and carry width 48, the written bitmap's width.
        String photoMessage = ((ApiJsonMessage) received.get(0)).getRawJson();
        assertTrue(photoMessage, photoMessage.contains("photo") && photoMessage.contains("\"w\":48"));
    }

    @Test
    public void systemShareOfAnImageTheGalleryNoLongerHasClosesTheScreen() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // With path null the cursor is empty, the case of an image the gallery no longer has.
        GalleryProvider.path = null;
        Robolectric.buildContentProvider(GalleryProvider.class).create("media");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/2"));
        MyShareStarCityActivity share = Robolectric.buildActivity(MyShareStarCityActivity.class, send).setup().get();
        // The screen finishes during setup, before any list or dialog is reached.
        assertTrue(share.isFinishing());
    }
}

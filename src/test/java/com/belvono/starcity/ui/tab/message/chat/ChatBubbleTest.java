/*
 * Exercises chat bubbles, with user ORION always on the other side. A test signs in, opens the
 * chat through openChat and has ImServer deliver one kind of message from ORION. It then waits for
 * the list to hold that message and lays the list out before acting on the newest holder. Long
 * presses open framework AlertDialog menus, read back through ShadowAlertDialog, and taps are
 * checked through the next activity Robolectric records. last() reads the display list to see what
 * the chat itself sent. One test binds SDK MessagesAdapter holders by hand. Another uses garbage
 * collection to check that a destroyed chat's voice bubble is released.
 */
package com.belvono.starcity.ui.tab.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.Emoticon;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.common.image.ImagePickerActivity;
import com.belvono.starcity.ui.share.activity.MyShareStarCityActivity;
import com.belvono.starcity.ui.tab.message.chat.inputbar.emoticon.EmoticonPageItemView;
import com.belvono.starcity.ui.tab.message.chat.list.AbstractChatFragment;
import com.belvono.starcity.util.router.StarRouter;
import com.google.gson.Gson;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import im.actor.core.api.ApiTextMessage;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.EmotionContent;
import im.actor.core.entity.content.LinkContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.network.ImServer;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;
import im.actor.sdk.util.ActorSDKMessenger;

/** Chat bubbles and what they offer: emoticons (collect one, send it from the panel), photos, links, reactions; the SDK adapter's text and location holders. */
@RunWith(RobolectricTestRunner.class)
public class ChatBubbleTest {

    /**
     * A class rule: the same stub server and its state serve every test in this class.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Used both as the sender of injected messages and as the chat's peer.
     */
    private static final int ORION = 100002;

    /**
     * Returns the controller rather than the activity, so a test can destroy the chat or deliver a
     * new intent to it.
     */
    private static ActivityController<ChatActivity> openChat() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup(); // signs in to the IM
        // as the profile's chat button does before it opens the chat
        ActorSDKMessenger.messenger().loadMissingUsers(Collections.singletonList(new ApiUserOutPeer(ORION, 0)));
        // The intent from ChatActivity.build carries the peer; setup takes the activity through
        // create, start and resume.
        return Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.build(Peer.user(ORION), RuntimeEnvironment.getApplication())).setup();
    }

    /** Lays the screen out and gives the holder of the newest message. */
    private static RecyclerView.ViewHolder newest(ChatActivity chat, int count) throws Exception {
        // The wait asks for exactly count items, so an extra message would keep it polling.
        RecyclerView list = chat.findViewById(R.id.messages_list);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == count);
        AppSession.layOut(list, 1280);
        // Once laid out, position 0 holds the newest message, the same one last() reads as item 0
        // of the display list.
        return list.findViewHolderForAdapterPosition(0);
    }

    private static void layout(ChatActivity chat) {
        // The whole decor view is laid out, not only the message list, so panels outside the list,
        // such as the emoticon pages, get sizes and children.
        View root = chat.getWindow().getDecorView();
        AppSession.layOut(root, 1280);
    }

    private static Message last() {
        // Item 0 of the display list is the newest message, whether the chat sent it or received
        // it.
        return ActorSDKMessenger.messenger().getMessageDisplayList(Peer.user(ORION)).getItem(0);
    }

    @Test
    public void receivedEmoticonIsCollectedByLongPressAndSentFromThePanel() throws Exception {
        int me = AppSession.signIn("13800000001", "starcity1").Id;
        ChatActivity chat = openChat().get();
        // EmotionContent is built only to get its wire message; 9011 is the emoticon id checked
        // again at the end.
        ImServer.get().sendMessage(ORION, Peer.user(me), 11L, EmotionContent.create(9011).getContentContainer().getMessage());
        newest(chat, 1).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        // Item 0 of the long-press menu collects the emoticon; the wait below polls the server's
        // collected list until it has one entry.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0); // 添加表情
        AppSession.waitFor(() -> ApiClient.getService().getUserEmoticonCollected().toBlocking().first()
                .CollectedEmotion.size() == 1);

        // Opening the emoticon panel builds its pages only after layout, so the search below lays
        // the window out again on each poll.
        chat.findViewById(R.id.btn_emoji).performClick();
        ShadowLooper.idleMainLooper();
        List<EmoticonPageItemView> pages = new ArrayList<>();
        // Each poll lays the window out, clears the list and walks the view tree again, since page
        // views can be rebuilt between polls. The poll succeeds once the first page holds two
        // items, with the collected one at position 1.
        AppSession.waitFor(() -> {
            layout(chat);
            pages.clear();
            find(chat.getWindow().getDecorView(), EmoticonPageItemView.class, pages);
            return !pages.isEmpty() && pages.get(0).getAdapter().getItemCount() == 2;
        });
        pages.get(0).findViewHolderForAdapterPosition(1).itemView.performClick(); // the collected one
        ShadowLooper.idleMainLooper();
        // The panel tap sent a message whose content is emoticon 9011 and whose state is already
        // SENT once the looper is idle.
        assertEquals(9011, ((EmotionContent) last().getContent()).getEmotionId());
        assertEquals(MessageState.SENT, last().getMessageState());
    }

    @Test
    public void pickedPhotoIsSentAndItsBubbleOpensTheLargeView() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        ActivityController<ChatActivity> controller = openChat();
        ChatActivity chat = controller.get();
        // The photo button only starts ImagePickerActivity; Robolectric records the intent and the
        // picker never runs.
        chat.findViewById(R.id.btn_photo).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());

        // the picker hands the chosen photo back to the chat screen
        File photo = new File(chat.getCacheDir(), "sky.png");
        // A real 40×20 PNG is written so the sender can read its size; the width, 40, is checked
        // below.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaPhoto picked = new MediaPhoto(photo.getPath(), false);
        // The router builds the result intent from the request class stored on the picker intent
        // and the picked photos as a JSON list. newIntent delivers it to the same activity through
        // onNewIntent.
        controller.newIntent(StarRouter.openPickImageListResultWithClearTop(chat,
                (Class) pick.getSerializableExtra("image_request_class"), new Gson().toJson(Collections.singletonList(picked))));
        // No wait or idle comes before these checks, so the photo message must already be sent
        // when newIntent returns.
        PhotoContent sent = (PhotoContent) last().getContent();
        assertEquals(MessageState.SENT, last().getMessageState());
        assertEquals(40, sent.getW());

        // Tapping the photo bubble's container starts a viewer. The intent's URI form is searched
        // for the file name, so the test does not depend on which extra holds the path; the URI is
        // also the failure message.
        newest(chat, 1).itemView.findViewById(R.id.bubbleContainer).performClick();
        Intent large = shadowOf(chat).getNextStartedActivity();
        assertTrue(large.toUri(0), large.toUri(0).contains("sky.png"));
    }

    @Test
    public void linkBubbleOpensOnTapAndForwardsOnLongPress() throws Exception {
        int me = AppSession.signIn("13800000001", "starcity1").Id;
        ChatActivity chat = openChat().get();
        ImServer.get().sendMessage(ORION, Peer.user(me), 12L, LinkContent.create("Venus in Leo", "a week of warmth",
                null, "https://example.org/venus").getContentContainer().getMessage());
        View bubble = newest(chat, 1).itemView;
        // A tap on the container opens the link; the check only looks for the word in the intent's
        // URI form.
        bubble.findViewById(R.id.bubbleContainer).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertTrue(open.toUri(0), open.toUri(0).contains("venus"));

        // A long press on the whole item view opens the menu; item 0 starts the share screen with
        // the link's title in its message extra.
        bubble.performLongClick();
        ShadowLooper.idleMainLooper();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0); // 转发
        Intent forward = shadowOf(chat).getNextStartedActivity();
        assertEquals(MyShareStarCityActivity.class.getName(), forward.getComponent().getClassName());
        assertTrue(forward.getStringExtra("extra_self_share_message").contains("Venus in Leo"));
    }

    @Test
    public void longPressedTextShowsItsReactionOnTheBubble() throws Exception {
        int me = AppSession.signIn("13800000001", "starcity1").Id;
        ChatActivity chat = openChat().get();
        ImServer.get().sendMessage(ORION, Peer.user(me), 13L, new ApiTextMessage("good night", new ArrayList<>(), null));
        // No dialog is read after this long press. The reaction is expected on the bubble itself,
        // so each poll lays the list out again and checks whether the time view's text starts with
        // AbstractChatFragment.REACTION.
        newest(chat, 1).itemView.performLongClick();
        AppSession.waitFor(() -> ((TextView) newest(chat, 1).itemView.findViewById(R.id.time)).getText().toString()
                .startsWith(AbstractChatFragment.REACTION));
    }

    @Test
    public void locationsWithoutANameEachShowTheirOwnAddress() throws Exception {
        int me = AppSession.signIn("13800000001", "starcity1").Id;
        ChatActivity chat = openChat().get();
        // Both locations come with empty name and address strings, so the text each bubble shows
        // has to come from its coordinates.
        ImServer.get().sendMessage(ORION, Peer.user(me), 16L,
                LocationContent.create(121.4737, 31.2304, "", "").getContentContainer().getMessage());
        ImServer.get().sendMessage(ORION, Peer.user(me), 17L,
                LocationContent.create(116.3975, 39.9087, "", "").getContentContainer().getMessage());
        newest(chat, 2); // lays both bubbles out; each asks for the address of its point
        RecyclerView list = chat.findViewById(R.id.messages_list);
        // Position 0 is the later message and position 1 the earlier one. Each must show its own
        // expected string, so a result shown on the wrong bubble, or on both, fails the wait.
        AppSession.waitFor(() -> "北京市东城区天安门广场".equals(((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.text)).getText().toString())
                && "上海市黄浦区人民广场".equals(((TextView) list.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.text)).getText().toString()));
    }

    @Test
    public void sdkAdapterTextHolderCopiesAndLocationHolderOpensTheMap() throws Exception {
        int me = AppSession.signIn("13800000001", "starcity1").Id;
        ChatActivity chat = openChat().get();
        ImServer.get().sendMessage(ORION, Peer.user(me), 14L, new ApiTextMessage("Vega rises", new ArrayList<>(), null));
        ImServer.get().sendMessage(ORION, Peer.user(me), 15L,
                LocationContent.create(121.4737, 31.2304, "人民大道", "人民广场").getContentContainer().getMessage());
        // The fragment tagged chat holds the messages fragment in its child manager under
        // messages_container; that fragment is passed to the SDK adapter.
        Fragment messages = chat.getSupportFragmentManager().findFragmentByTag("chat").getChildFragmentManager()
                .findFragmentById(R.id.messages_container);
        // A separate MessagesAdapter over the same display list, so the SDK's own holders are
        // tested apart from the screen's adapter.
        MessagesAdapter adapter = new MessagesAdapter(ActorSDKMessenger.messenger().getMessageDisplayList(Peer.user(ORION)),
                messages, Peer.user(ORION));
        AppSession.waitFor(() -> adapter.getItemCount() == 2);
        ViewGroup parent = (ViewGroup) chat.findViewById(R.id.messages_list);
        AbsMessageViewHolder[] rows = new AbsMessageViewHolder[2];
        // Holders are created and bound by hand for positions 0 and 1, each with its own view
        // type, without being attached to the list.
        for (int i = 0; i < 2; i++) {
            rows[i] = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(rows[i], i);
        }

        rows[0].itemView.performClick(); // the location: no map app here, so the system's map
        // The geo URI puts latitude first: create received 121.4737 then 31.2304, and the URI
        // reads 31.2304,121.4737 in both the path and the query.
        assertEquals("geo:31.2304,121.4737?q=31.2304,121.4737", shadowOf(chat).getNextStartedActivity().getDataString());
        // Position 1 is the older text message; a long press on its text view opens a menu whose
        // item 0 puts the text on the clipboard.
        rows[1].itemView.findViewById(R.id.tv_text).performLongClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0); // 复制
        assertEquals("Vega rises", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aClosedChatsVoiceBubbleIsLetGoByThePlayer() throws Exception {
        int me = AppSession.signIn("13800000001", "starcity1").Id;
        ActivityController<ChatActivity> closed = openChat();
        ImServer.get().sendMessage(ORION, Peer.user(me), 18L, VoiceContent.create("night.amr", 3000).getContentContainer().getMessage());
        // Only a weak reference to the holder is kept, so the test itself does not keep it alive.
        WeakReference<RecyclerView.ViewHolder> bubble = new WeakReference<>(newest(closed.get(), 1));
        closed.pause().stop().destroy();
        // Clearing the local variable drops the test's own strong path to the destroyed activity.
        closed = null;
        // A second chat on the same peer is opened and laid out, with its own holder for the voice
        // message.
        newest(openChat().get(), 1); // the chat opened again shows the voice bubble anew
        // System.gc is only a request, so it is repeated up to 20 times and the loop stops early
        // once the reference clears; the assert fails if anything still reaches the old holder.
        for (int i = 0; i < 20 && bubble.get() != null; i++) {
            System.gc();
        }
        assertNull(bubble.get());
    }

    /**
     * Depth-first, pre-order walk of the view tree, root included, adding every view of the given
     * type in the order visited.
     */
    private static <T> void find(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, into);
        }
    }
}

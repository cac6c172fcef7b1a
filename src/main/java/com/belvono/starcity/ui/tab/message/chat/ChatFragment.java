/*
 * Runs the chat of one peer, rebuilt from the unique id in its arguments. It adds the title bar
 * and message list as child fragments, takes input-bar events through InputBarCallback and list
 * events through ChatHostFragment, and sends messages through the Actor messenger. Opening the
 * gift panel closes the input panels, and focusing the text hides the gift panel; a touch on the
 * list or a back press closes them. A voice call passes a permission check that calls back into
 * this fragment, and agreeing to a synastry invitation asks the server for a bill whose result
 * picks between a stardust dialog and the report page.
 */
package com.belvono.starcity.ui.tab.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.model.LatLng;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.im.call2.SessionHelper;
import com.belvono.starcity.im.fragments.SynastryStardustDialogFragment;
import com.belvono.starcity.im.gift.view.GiftControlView;
import com.belvono.starcity.model.CallPushRequest;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.model.StardustBill;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.SynastryBillRequest;
import com.belvono.starcity.model.response.SynastryBillResponse;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.ui.tab.message.chat.bar.ChatBarFragment;
import com.belvono.starcity.ui.tab.message.chat.inputbar.MessageSoftInputLayout;
import com.belvono.starcity.ui.tab.message.chat.list.ChatHostFragment;
import com.belvono.starcity.ui.tab.message.chat.list.RedPacketMessageFragment;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.LiveStateManager;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.TextContent;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.conversation.inputbar.InputBarCallback;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The chat of one peer: title bar, message list and input bar, the gift panel over the input, and
 * the voice call button. Text, voice, emoticons, photos, locations and synastry invitations are
 * sent through the messenger.
 */
public class ChatFragment extends BaseFragment implements InputBarCallback, ChatHostFragment {

    private static final String ARG_PEER = "peer";
    private static final String ARG_COMPOSE = "compose";

    private Peer peer;
    private MessageSoftInputLayout inputLayout;
    private GiftControlView giftControl;
    /**
     * True while a synastry bill request is in flight.
     */
    private boolean synastryRequesting;

    /**
     * The peer travels as its unique long id, and onCreate reads the arguments back, so the
     * fragment must be created here or getArguments() returns null there.
     */
    public static ChatFragment newInstance(Peer peer, boolean compose) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_PEER, peer.getUnuqueId());
        bundle.putBoolean(ARG_COMPOSE, compose);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        peer = Peer.fromUniqueId(getArguments().getLong(ARG_PEER));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        inputLayout = (MessageSoftInputLayout) view.findViewById(R.id.input_layout);
        inputLayout.setInputBarCallback(this);
        giftControl = (GiftControlView) view.findViewById(R.id.gift_control);
        giftControl.setInitParam(peer);
        // INVISIBLE rather than GONE keeps the panel's layout space while it starts hidden;
        // onGiftClick shows it.
        giftControl.setVisibility(View.INVISIBLE);
        view.findViewById(R.id.messages_container).setOnTouchListener(ChatFragmentTouchListener.create(this));

        // On recreation the child fragment manager restores the title bar and message list itself,
        // so adding them again would stack duplicates.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.chat_bar_container, ChatBarFragment.newInstance(peer))
                    .add(R.id.messages_container, RedPacketMessageFragment.newInstance(peer))
                    .commit();
        }
        // The compose flag, from ChatActivity's "compose" extra, puts focus in the text input at
        // once.
        if (getArguments().getBoolean(ARG_COMPOSE)) {
            inputLayout.requestInputFocus();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onConversationClosed in onPause, so the messenger sees the conversation as
        // open only while the fragment is resumed.
        ActorSDKMessenger.messenger().onConversationOpen(peer);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActorSDKMessenger.messenger().onConversationClosed(peer);
    }

    public Peer getPeer() {
        return peer;
    }

    /**
     * Results of the image picker ("extra_select_image", the picked photos as JSON) and of the
     * location picker ("location", a LatLng as JSON, and "location_place").
     */
    void onNewIntent(Intent intent) {
        String images = intent.getStringExtra("extra_select_image");
        if (!TextUtils.isEmpty(images)) {
            List<MediaPhoto> photos = new Gson().fromJson(images, new TypeToken<LinkedList<MediaPhoto>>() {
            }.getType());
            if (photos != null) {
                for (MediaPhoto photo : photos) {
                    // Null entries and entries without an image path are skipped; each other photo
                    // goes out as its own message, in list order.
                    if (photo != null && !TextUtils.isEmpty(photo.getImagePath())) {
                        ActorSDKMessenger.messenger().sendPhoto(peer, photo.getImagePath());
                    }
                }
            }
        }
        String location = intent.getStringExtra("location");
        if (!TextUtils.isEmpty(location)) {
            LatLng latLng = new Gson().fromJson(location, LatLng.class);
            if (latLng != null) {
                String place = intent.getStringExtra("location_place");
                // Longitude goes before latitude in this call, and the place text fills both of
                // the last two arguments.
                ActorSDKMessenger.messenger().sendLocation(peer, latLng.longitude, latLng.latitude,
                        place, place);
            }
        }
    }

    /**
     * @return true when the gift panel or an input panel was open and is now closed.
     */
    boolean onBackPressed() {
        // If hideIfVisible returns true, handleBackPressed is not called this time, so one back
        // press closes at most one of the two.
        return giftControl.hideIfVisible() || inputLayout.handleBackPressed();
    }

    /**
     * Touching the message list closes the gift panel and the input panels; the touch goes on.
     */
    boolean handleTouch(View view, MotionEvent event) {
        // Only a touch-down closes the panels, and returning false leaves the event to the list so
        // it can still scroll.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            giftControl.hideIfVisible();
            inputLayout.hidePanels();
        }
        return false;
    }

    void sendText(String text) {
        // Whitespace-only text is dropped, but text that passes is sent untrimmed, with its
        // leading and trailing spaces.
        if (!TextUtils.isEmpty(text.trim())) {
            ActorSDKMessenger.messenger().sendMessage(peer, text);
        }
    }

    /* -------------------- InputBarCallback -------------------- */

    @Override
    public void onTextSent(String text) {
        sendText(text);
        inputLayout.setText("");
    }

    @Override
    public void onTyping() {
        ActorSDKMessenger.messenger().onTyping(peer);
    }

    @Override
    public void onTextChanged(String text) {
    }

    @Override
    public void onAutoCompleteWordChanged(String text) {
    }

    @Override
    public void onTextFocusChanged(boolean focus) {
        if (focus) {
            giftControl.hideIfVisible();
        }
    }

    @Override
    public void onAudioSent(int duration, String path) {
        ActorSDKMessenger.messenger().sendVoice(peer, duration, path);
    }

    @Override
    public void onEmoticonSent(int emoticonId) {
        ActorSDKMessenger.messenger().sendEmotion(peer, emoticonId);
    }

    @Override
    public void onSynastryTextSend(String text) {
        ActorSDKMessenger.messenger().sendContent(peer, TextContent.createSynastry(text));
    }

    @Override
    public void onGiftClick() {
        // The input panels close before the gift panel shows, so the two are not open together.
        inputLayout.dismissPanels();
        giftControl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCallClick() {
        // Calls exist only for private peers; for any other peer type the tap does nothing.
        if (peer.getPeerType() != PeerType.PRIVATE) {
            return;
        }
        if (LiveStateManager.getInstance().isBusy()) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_call_busy));
            return;
        }
        // ChatFragmentPermissions decides what follows, and the answer to a system prompt comes
        // back through onRequestPermissionsResult below. onPermissionsGranted and
        // onPermissionsNeverAskAgain are package-private, so that class can reach them.
        ChatFragmentPermissions.checkPermissions(this);
    }

    /* -------------------- voice call -------------------- */

    void onPermissionsGranted() {
        int userId = peer.getPeerId();
        // The session key is built from the peer's user id with a second argument of 1, and it
        // becomes the call channel name.
        String channelName = SessionHelper.buildSessionKey(userId, 1);
        // A null session key means neither the push nor the call screen is started.
        if (channelName != null) {
            // The call screen starts right after the push request is subscribed, without waiting
            // for its response.
            ApiClient.getService().requestCallPush(new CallPushRequest(new int[]{userId}))
                    .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                    .subscribe(ChatFragmentResponseAction.getInstance(),
                            new SafeErrorAction(ChatFragmentPrintErrorAction.getInstance()));
            startActivity(ActivityRouter.getCallIntent(getContext(), String.valueOf(userId), channelName));
        }
    }

    void onPermissionsNeverAskAgain() {
        ToastUtils.showToast(getContext(), getString(R.string.toast_call_permission_denied));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChatFragmentPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    static void onResponse(ServerResponse response) {
        // A failed or empty push response is only printed as a stack trace; onResponse does
        // nothing else.
        if (response == null || !response.isSuccessful()) {
            new Exception("call push failed").printStackTrace();
        }
    }

    /* -------------------- ChatHostFragment -------------------- */

    @Override
    public void onItemAdded(int position) {
    }

    @Override
    public void onItemRemoved(int position) {
    }

    /**
     * Synastry bubbles: the result button opens the synastry page of the two users. Agreeing asks
     * the server for the synastry bill (paid in stardust when the server wants it), answers the
     * invitation and opens the page; disagreeing only answers it.
     */
    @Override
    public void onActionClick(int id, Message message) {
        if (id == R.id.synastry_result) {
            openSynastryReport();
        } else if (id == R.id.synastry_agree) {
            // The flag blocks repeated taps while a bill request is out; onBillResult and
            // onBillError both clear it.
            if (synastryRequesting) {
                return;
            }
            synastryRequesting = true;
            SynastryBillRequest request = new SynastryBillRequest(peer.getPeerId());
            // The peer's name is read now and carried through the bill action to the stardust
            // dialog.
            String name = ActorSDKMessenger.users().get(peer.getPeerId()).getName().get();
            ApiClient.getService().synastryBill(request)
                    .compose(RxSchedulers.<SynastryBillResponse>ioMainTransformer())
                    .subscribe(ChatFragmentBillAction.create(this, name, request),
                            new SafeErrorAction(ChatFragmentErrorAction.create(this)));
        } else if (id == R.id.synastry_disagree) {
            // Disagreeing sends the update with false and makes no server request.
            ActorSDKMessenger.messenger().sendContent(peer, TextContent.createUpdateSynastry("", false));
        }
    }

    void onBillResult(String name, SynastryBillRequest request, SynastryBillResponse response) {
        synastryRequesting = false;
        int errorCode = response.ErrorCode;
        // Codes 0 and 4 go on. Any other code stops here, with a refusal toast for 1 and a retry
        // toast for the rest; code 2, for example, gives the retry toast and sends nothing.
        if (errorCode != 0 && errorCode != 4) {
            ToastUtils.showSingleToast(getContext(), errorCode == 1 ? "对方拒绝了你的合盘请求。" : "网络异常，请重试！");
            return;
        }
        // Only a code-0 response that carries a bill updates the cached stardust balance.
        if (errorCode == 0 && response.getBill() != null) {
            UserCache.getInstance().setSCBalance(response.getBill().Balance);
        }
        // The acceptance goes to the chat before any payment step, so it is sent for both code 0
        // and code 4.
        ActorSDKMessenger.messenger().sendContent(peer, TextContent.createUpdateSynastry("", true));
        // Code 4, or code 0 with isNeedSpendScoin true, leads to the stardust dialog instead of
        // the report; code 0 without it opens the report at once. The dialog gets the request with
        // the bill id written in, the code-4 flag, the bill count and the peer name, and without a
        // bill or an attached activity nothing is shown.
        if (errorCode != 0 || response.isNeedSpendScoin()) {
            StardustBill bill = response.getBill();
            if (bill != null && getActivity() != null) {
                request.setBillID(bill.BillID);
                SynastryStardustDialogFragment.newInstance(request, errorCode == 4, bill.Count, name)
                        .show(getActivity().getSupportFragmentManager(), "synastry_stardust");
            }
            return;
        }
        openSynastryReport();
    }

    void onBillError(Throwable error) {
        // Clearing the flag lets the user tap agree again, and the toast is the same retry text an
        // unknown code gets.
        synastryRequesting = false;
        error.printStackTrace();
        ToastUtils.showSingleToast(getContext(), "网络异常，请重试！");
    }

    private void openSynastryReport() {
        User user = UserCache.getInstance().getUser();
        if (user != null) {
            // Locale.CHINA fixes number formatting, so with own id 12 and peer id 34 the url is
            // SITE_BASE_URL followed by "synastry/12/34". The page opens only when a user is
            // cached.
            String url = String.format(Locale.CHINA, "%ssynastry/%d/%d", UrlConstants.SITE_BASE_URL,
                    user.Id, peer.getPeerId());
            startActivity(ActivityRouter.getArticleIntent(getContext(), url));
        }
    }
}

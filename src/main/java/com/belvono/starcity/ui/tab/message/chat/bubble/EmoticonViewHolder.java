/*
 * Renders a chat bubble that holds an emoticon image. bindContent reads the emoticon id from the
 * message and shows a send-state indicator for the user's own unsent messages. It then asks
 * EmoticonManager for the image's local path, and ImageLoadCallback updates the image and the
 * spinner. A tap opens the emoticon screen. A long-press on an emoticon that has not been
 * collected offers an add menu; choosing it sends a collect request whose result comes back
 * through CollectSuccessAction or CollectErrorAction. The emoticonId field is shared state, so
 * every handler acts on the most recently bound message.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.model.request.EmoticonCollectRequest;
import com.belvono.starcity.model.response.EmoticonResponse;
import com.belvono.starcity.ui.emoticon.listener.EmoticonListener;
import com.belvono.starcity.ui.tab.message.chat.list.MessageListAdapter;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.EmotionContent;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;

public class EmoticonViewHolder extends BaseBubbleHolder {

    // Views
    private Context context;
    private FrameLayout bubbleContainerView;
    private SimpleDraweeView emoticonImage;
    private ProgressBar emoticonProgress;
    /**
     * This overlay is shown only for the user's own messages that are not SENT; while it is
     * visible, exactly one of stateProgress and stateError is shown.
     */
    private View stateLayout;
    private View stateProgress;
    private View stateError;

    // Data
    private int emoticonId;

    public EmoticonViewHolder(MessageListAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);
        // This context is used for toasts, the add dialog and starting the emoticon activity.
        context = adapter.getFragment().getContext();
        bubbleContainerView = (FrameLayout) itemView.findViewById(R.id.bubbleContainer);
        emoticonImage = (SimpleDraweeView) itemView.findViewById(R.id.emoticon_image);
        emoticonProgress = (ProgressBar) itemView.findViewById(R.id.emoticon_progress);
        stateLayout = itemView.findViewById(R.id.state_layout);
        stateProgress = itemView.findViewById(R.id.state_progress);
        stateError = itemView.findViewById(R.id.state_error);
        onConfigureViewHolder();
    }

    /**
     * The inner class reaches the holder's views directly. onRefresh resets the image and shows
     * the spinner. onSearch and onLoadMore each hide the spinner when they finish.
     */
    private class ImageLoadCallback implements EmoticonListener {

        @Override
        public void onRefresh() {
            // The String cast selects the setImageURI(String) overload, because a bare null would
            // be ambiguous against setImageURI(Uri).
            emoticonImage.setImageURI((String) null);
            emoticonProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSearch(String localPath) {
            if (!TextUtils.isEmpty(localPath)) {
                Uri uri = Uri.parse("file://" + localPath);
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
                emoticonImage.setController(controller);
            } else {
                emoticonImage.setImageURI((String) null);
            }
            emoticonProgress.setVisibility(View.GONE);
        }

        @Override
        public void onLoadMore() {
            // onLoadMore counts as a load failure: it shows a toast and leaves the image empty.
            ToastUtils.showToastAsync(context, "获取表情失败");
            emoticonImage.setImageURI((String) null);
            emoticonProgress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindContent(Message message, long readDate, long deliveryDate, boolean isUpdated, PreprocessedData preprocessedData) {
        // The cast throws ClassCastException for any message content other than EmotionContent.
        EmotionContent emotionContent = (EmotionContent) message.getContent();
        emoticonId = emotionContent.getEmotionId();

        if (message.getSenderId() == ActorSDKMessenger.myUid()
                && message.getMessageState() != MessageState.SENT) {
            stateLayout.setVisibility(View.VISIBLE);

            // ERROR shows the error mark; every other unsent state shows progress.
            switch (message.getMessageState()) {
                case ERROR:
                    stateProgress.setVisibility(View.GONE);
                    stateError.setVisibility(View.VISIBLE);
                    break;
                default:
                    stateProgress.setVisibility(View.VISIBLE);
                    stateError.setVisibility(View.GONE);
                    break;
            }
        } else {
            stateLayout.setVisibility(View.GONE);
        }

        // Loading emoticon image
        EmoticonManager.getInstance().loadEmoticonPath(emoticonId, new ImageLoadCallback());
        // A fresh listener is set on each bind, and the click handler reads emoticonId only when
        // the click happens.
        bubbleContainerView.setOnClickListener(BubbleClickListener.create(this));
        // Holders are reused, so setting null clears a long-press listener left over from an
        // earlier bind of an uncollected emoticon.
        if (EmoticonManager.getInstance().isEmoticonCollected(emoticonId)) {
            bubbleContainerView.setOnLongClickListener(null);
        } else {
            bubbleContainerView.setOnLongClickListener(this);
        }
    }

    void onBubbleClick(View view) {
        Intent intent = ActivityRouter.getEmoticonIntent(context, emoticonId);
        context.startActivity(intent);
    }

    @Override
    public boolean onLongClick(View v) {
        // The add menu is offered for other users' messages and for the user's own sent ones. Own
        // unsent messages fall back to the base class's long-press handling.
        if (currentMessage.getSenderId() == ActorSDKMessenger.myUid()) {
            if (currentMessage.isSent()) {
                showAddMenu();
            } else {
                return super.onLongClick(v);
            }
        } else {
            showAddMenu();
        }
        return true;
    }

    private void showAddMenu() {
        // There is only one item, so collectEmoticon ignores which.
        String[] items = new String[]{"添加表情"};
        DialogHelper.showItemsDialog(context, items, CollectDialogClickListener.create(this));
    }

    /**
     * The dialog and which arguments are unused. The transformer runs the request and delivers its
     * result as configured in RxSchedulers, and the outcome reaches onCollectSuccess or
     * onCollectFailure.
     */
    void collectEmoticon(DialogInterface dialog, int which) {
        ApiClient.getService().collectEmoticon(new EmoticonCollectRequest(emoticonId))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(CollectSuccessAction.create(this), new SafeErrorAction(CollectErrorAction.create(this)));
    }

    void onCollectSuccess(EmoticonResponse response) {
        // A non-zero ErrorCode or a missing ImageData counts as failure. Only a valid response is
        // stored through EmoticonManager, and the long-press listener is dropped only at the next
        // bind.
        if (response.ErrorCode != 0 || response.ImageData == null) {
            ToastUtils.showToastAsync(context, "添加失败");
        } else {
            EmoticonManager.getInstance().collectEmoticon(response.ImageData);
            ToastUtils.showToastAsync(context, "添加成功");
        }
    }

    /**
     * The throwable is ignored, so a failed call looks the same to the user as a rejected
     * response.
     */
    void onCollectFailure(Throwable throwable) {
        ToastUtils.showToastAsync(context, "添加失败");
    }
}

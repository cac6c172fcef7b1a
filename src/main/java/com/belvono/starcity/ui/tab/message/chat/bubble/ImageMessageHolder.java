/*
 * Binds photo messages: the image view is sized to the photo's aspect within a square limit, the
 * picture is loaded from the content path, the time is set, and own messages not yet sent show a
 * progress or error mark. A tap opens the large preview with a one-item image list serialized by
 * Gson. Paths beginning with "/" become file URIs, both for loading and for the preview.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.ui.tab.message.chat.list.MessageListAdapter;
import com.belvono.starcity.util.router.ActivityRouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.PhotoContent;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo bubble, scaled to fit 160dp by 160dp with the photo's aspect; a tap opens the large
 * preview.
 */
public class ImageMessageHolder extends BaseBubbleHolder {

    private static final int MAX_SIZE_DP = 160;

    protected Peer peer;
    private SimpleDraweeView imageView;
    private TextView timeView;
    private View stateLayout;
    private View stateProgress;
    private View stateError;

    public ImageMessageHolder(MessageListAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);
        this.peer = peer;

        imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
        timeView = (TextView) itemView.findViewById(R.id.time);
        stateLayout = itemView.findViewById(R.id.state_layout);
        stateProgress = itemView.findViewById(R.id.state_progress);
        stateError = itemView.findViewById(R.id.state_error);
        onConfigureViewHolder();
    }

    @Override
    protected void bindContent(Message message, long readDate, long deliveryDate, boolean isUpdated, PreprocessedData preprocessedData) {
        PhotoContent content = (PhotoContent) message.getContent();
        int max = Screen.dp(MAX_SIZE_DP);
        int w = content.getW();
        int h = content.getH();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (w > 0 && h > 0) {
            // The smaller ratio fits both sides in the square and also enlarges small photos. With
            // max 480px, a 1200x800 photo gets scale 0.4, so 480x320; a 100x50 photo gets 4.8, so
            // 480x240.
            float scale = Math.min(max / (float) w, max / (float) h);
            params.width = Math.round(w * scale);
            params.height = Math.round(h * scale);
        } else {
            // A zero or negative width or height means the size is unknown, so the full square is
            // used.
            params.width = max;
            params.height = max;
        }
        imageView.setLayoutParams(params);
        if (!TextUtils.isEmpty(content.getPath())) {
            imageView.setImageURI(Uri.parse(toUri(content.getPath())));
        } else {
            // The image is cleared so that a recycled holder does not keep the previous message's
            // photo.
            imageView.setImageURI((Uri) null);
        }
        setTimestampText(timeView);

        // The state row shows only for own messages not in SENT: ERROR shows the error mark, and
        // any other state shows the progress.
        if (message.getSenderId() == ActorSDKMessenger.myUid()
                && message.getMessageState() != MessageState.SENT) {
            stateLayout.setVisibility(View.VISIBLE);
            boolean error = message.getMessageState() == MessageState.ERROR;
            stateProgress.setVisibility(error ? View.GONE : View.VISIBLE);
            stateError.setVisibility(error ? View.VISIBLE : View.GONE);
        } else {
            stateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onContentClick(Message message) {
        PhotoContent content = (PhotoContent) message.getContent();
        if (!TextUtils.isEmpty(content.getPath())) {
            List<Image> images = new ArrayList<>();
            // The preview gets the same URI and dimensions as the bubble; the last field is left
            // null.
            images.add(new Image(toUri(content.getPath()), content.getW(), content.getH(), null));
            imageView.getContext().startActivity(ActivityRouter.getLargeImagePreviewIntent(
                    imageView.getContext(), new Gson().toJson(images)));
        }
    }

    private static String toUri(String path) {
        return path.startsWith("/") ? "file://" + path : path;
    }
}

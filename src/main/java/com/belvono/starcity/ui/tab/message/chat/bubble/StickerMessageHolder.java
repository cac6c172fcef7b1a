package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.tab.message.chat.list.MessageListAdapter;

import im.actor.core.entity.FileReference;
import im.actor.core.entity.ImageLocation;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.StickerContent;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.DateFormatting;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.TintImageView;
import im.actor.sdk.view.emoji.stickers.StickerView;

public class StickerMessageHolder extends BaseBubbleHolder {

    private TintImageView stateIconView;
    private Context context;

    /**
     * State tint colors, fetched once here rather than on every bind.
     */
    private final int pendingColor;
    private final int sentColor;
    private final int deliveredColor;
    private final int readColor;
    private final int errorColor;

    private StickerView stickerView;
    private TextView timeView;

    public StickerMessageHolder(MessageListAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);

        // The fragment's activity supplies the display metrics used to size the sticker on each
        // bind.
        context = adapter.getFragment().getActivity();

        pendingColor = ActorSDK.sharedActor().style.getConvMediaStatePendingColor();
        sentColor = ActorSDK.sharedActor().style.getConvMediaStateSentColor();
        deliveredColor = ActorSDK.sharedActor().style.getConvMediaStateDeliveredColor();
        readColor = ActorSDK.sharedActor().style.getConvMediaStateReadColor();
        errorColor = ActorSDK.sharedActor().style.getConvMediaStateErrorColor();

        stickerView = (StickerView) itemView.findViewById(R.id.sticker);
        timeView = (TextView) itemView.findViewById(R.id.time);
        stateIconView = (TintImageView) itemView.findViewById(R.id.stateIcon);

        onConfigureViewHolder();
    }

    @Override
    protected void bindContent(Message message,
                               long readDate,
                               long receiveDate,
                               boolean heavyUpdate,
                               PreprocessedData preprocessedData) {
        StickerContent content = (StickerContent) message.getContent();
        ImageLocation image = content.getImage512();
        // Without the 512 variant the bind stops here, leaving the sticker, state icon and time as
        // they were.
        if (image == null) {
            return;
        }

        FileReference fileReference = image.getReference();
        stickerView.bind(fileReference, 512);

        int width = image.getWidth();
        int height = image.getHeight();

        // The box is at most 200dp per side, shrunk on small screens by reserving 128dp of height
        // and 80dp of width. At density 2 the box is 400x400 px; a 512x256 image gives scale
        // min(0.78, 1.56) = 0.78, so the view becomes 400x200. Smaller images are scaled up the
        // same way.
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels
                - Screen.dp(128);
        maxHeight = Math.min(Screen.dp(200), maxHeight);

        int maxWidth = context.getResources().getDisplayMetrics().widthPixels
                - Screen.dp(80);
        maxWidth = Math.min(Screen.dp(200), maxWidth);
        float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);

        ViewGroup.LayoutParams layoutParams = stickerView.getLayoutParams();
        layoutParams.height = (int) (height * scale);
        layoutParams.width = (int) (width * scale);

        // Only my own messages show a state icon.
        if (message.getSenderId() == ActorSDKMessenger.myUid()) {
            stateIconView.setVisibility(View.VISIBLE);
            switch (message.getMessageState()) {
                case SENT:
                    // Read is checked before delivered. A message sorted at or before readDate
                    // gets the double check in the read color, one at or before receiveDate gets
                    // it in the delivered color, and any other gets a single check.
                    if (message.getSortDate() <= readDate) {
                        stateIconView.setResource(R.drawable.msg_check_2);
                        stateIconView.setTint(readColor);
                    } else if (message.getSortDate() <= receiveDate) {
                        stateIconView.setResource(R.drawable.msg_check_2);
                        stateIconView.setTint(deliveredColor);
                    } else {
                        stateIconView.setResource(R.drawable.msg_check_1);
                        stateIconView.setTint(sentColor);
                    }
                    break;
                case ERROR:
                    stateIconView.setResource(R.drawable.msg_error);
                    stateIconView.setTint(errorColor);
                    break;
                // Any state other than SENT and ERROR shows the clock in the pending color.
                default:
                    stateIconView.setResource(R.drawable.msg_clock);
                    stateIconView.setTint(pendingColor);
                    break;
            }
        } else {
            stateIconView.setVisibility(View.GONE);
        }

        timeView.setText(DateFormatting.formatTime(message.getDate()));

    }

    @Override
    public void unbind() {
        super.unbind();
        // Also unbinds the sticker view that bindContent bound.
        stickerView.unbind();
    }
}

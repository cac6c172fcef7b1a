/*
 * Binds a gift message in a chat list, showing the gift count, the gift name, a sent or received
 * label and the gift's cover image on one of two sides. The constructor looks up the views once
 * and registers the holder for long clicks on the bubble, and bindContent fills them on each bind.
 * Gift details come from GiftCache by the id in GiftContent, while the count comes from the
 * message itself. For the user's own messages not yet in the SENT state, a status area shows
 * either a progress view or an error view.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.GiftCache;
import com.belvono.starcity.model.GiftInfo;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.ui.tab.message.chat.list.MessageListAdapter;

import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.GiftContent;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.Locale;

public class GiftDualImageHolder extends BaseBubbleHolder {
    protected Peer peer;
    protected Context context;
    private View bubbleContainerView;

    private TextView giftName;
    private TextView giftTypeDesc;
    private SimpleDraweeView giftImageLeft;
    private SimpleDraweeView giftImageRight;
    private TextView giftNumber;
    private View stateLayout;
    private View stateProgress;
    private View stateError;

    public GiftDualImageHolder(MessageListAdapter messagesAdapter, View itemView, Peer peer) {
        super(messagesAdapter, itemView, false);
        this.peer = peer;
        this.context = messagesAdapter.getFragment().getActivity();

        bubbleContainerView = itemView.findViewById(R.id.bubbleContainer);
        bubbleContainerView.setOnLongClickListener(this);

        giftName = (TextView) itemView.findViewById(R.id.gift_name);
        giftImageLeft = (SimpleDraweeView) itemView.findViewById(R.id.gift_image_left);
        giftImageRight = (SimpleDraweeView) itemView.findViewById(R.id.gift_image_right);
        giftNumber = (TextView) itemView.findViewById(R.id.gift_number);
        giftTypeDesc = (TextView) itemView.findViewById(R.id.gift_type_desc);
        giftName.setTypeface(MyApplication.getInstance().mTongXin);
        giftNumber.setTypeface(MyApplication.getInstance().mTongXin);

        stateLayout = itemView.findViewById(R.id.state_layout);
        stateProgress = itemView.findViewById(R.id.state_progress);
        stateError = itemView.findViewById(R.id.state_error);
        onConfigureViewHolder();
    }

    @Override
    protected void bindContent(Message message, long read, long delivered, boolean isUpdated, PreprocessedData preprocessedData) {
        // A message counts as outgoing when its sender id equals the signed-in user's id. This
        // choice drives the label, which image side is shown and the status indicator.
        boolean isOutgoing = message.getSenderId() == ActorSDKMessenger.myUid();

        AbsContent ac = message.getContent();
        // Content other than GiftContent skips all gift views and only updates the status area
        // below.
        if (ac instanceof GiftContent) {
            GiftContent giftContent = (GiftContent) ac;
            int giftId = giftContent.getGiftId();
            // Without a GiftCache entry for the id, the count, name, direction text and images
            // are cleared in this bind.
            GiftInfo orderedGiftInfo = GiftCache.getInstance().getGiftById(giftId);
            if (orderedGiftInfo != null) {
                int hits = giftContent.getHits();
                // The count is formatted with a fixed locale and a measure-word suffix, so 3 hits
                // becomes "3个".
                giftNumber.setText(String.format(Locale.CHINA, "%d个", hits));

                String name = orderedGiftInfo.getName();
                if (name != null) {
                    giftName.setText(name);
                }

                // Outgoing gifts show the right image and hide the left, and incoming gifts do the
                // reverse, so after a cache hit only one side is visible.
                if (isOutgoing) {
                    giftTypeDesc.setText("送出了");
                    giftImageLeft.setVisibility(View.GONE);
                    giftImageRight.setVisibility(View.VISIBLE);
                } else {
                    giftTypeDesc.setText("收到了");
                    giftImageLeft.setVisibility(View.VISIBLE);
                    giftImageRight.setVisibility(View.GONE);
                }

                Image coverImg = orderedGiftInfo.getCoverImg();
                if (coverImg != null && coverImg.URL != null) {
                    // The cover URL is loaded only into the side made visible above.
                    if (isOutgoing) {
                        giftImageRight.setImageURI(Uri.parse(coverImg.URL));
                    } else {
                        giftImageLeft.setImageURI(Uri.parse(coverImg.URL));
                    }
                } else {
                    // Without a usable cover URL both images are cleared, so an image from an
                    // earlier bind of this reused view does not show.
                    giftImageLeft.setImageURI((Uri) null);
                    giftImageRight.setImageURI((Uri) null);
                }
            } else {
                giftNumber.setText("");
                giftName.setText("");
                giftTypeDesc.setText("");
                giftImageLeft.setImageURI((Uri) null);
                giftImageRight.setImageURI((Uri) null);
            }
            // Gift bubbles get no tap action, and clearing the listener drops any listener left
            // from an earlier bind.
            bubbleContainerView.setOnClickListener(null);
        }

        // Only the user's own messages outside the SENT state show the status area. ERROR shows
        // the error view and every other state shows the progress view. Incoming messages, and own
        // messages once SENT, hide it.
        if (isOutgoing && message.getMessageState() != MessageState.SENT) {
            stateLayout.setVisibility(View.VISIBLE);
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
    }
}

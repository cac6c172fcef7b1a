/*
 * Binds a chat bubble that shows either a gift or a red package in one layout made of a type
 * label, a description text and an image. For GiftContent, the name and cover image come from
 * GiftCache by gift id, and the text combines the count with the name. Red packages use fixed text
 * and a bundled image. Each branch sets its own padding, background and click listener, since the
 * same view can be bound to either kind. For the user's own messages not yet SENT, a status area
 * shows progress or an error.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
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
import im.actor.core.entity.content.RedPackageContent;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

import java.util.Locale;

public class GiftMessageHolder extends BaseBubbleHolder {
    protected Peer peer;
    protected Context context;
    private View bubbleContainerView;

    private TextView giftName;
    private TextView giftType;
    private SimpleDraweeView giftImage;
    private View stateLayout;
    private View stateProgress;
    private View stateError;

    public GiftMessageHolder(MessageListAdapter messagesAdapter, View itemView, Peer peer) {
        super(messagesAdapter, itemView, false);
        this.peer = peer;
        this.context = messagesAdapter.getFragment().getActivity();

        bubbleContainerView = itemView.findViewById(R.id.bubbleContainer);
        bubbleContainerView.setOnLongClickListener(this);

        giftName = (TextView) itemView.findViewById(R.id.gift_name);
        giftType = (TextView) itemView.findViewById(R.id.gift_type);
        giftImage = (SimpleDraweeView) itemView.findViewById(R.id.gift_image);

        stateLayout = itemView.findViewById(R.id.state_layout);
        stateProgress = itemView.findViewById(R.id.state_progress);
        stateError = itemView.findViewById(R.id.state_error);
        onConfigureViewHolder();
    }

    @Override
    protected void bindContent(Message message, long read, long delivered, boolean isUpdated, PreprocessedData preprocessedData) {
        // Outgoing means the sender id equals the signed-in user's id. It selects the wording and
        // whether the status area can show.
        boolean isOutgoing = message.getSenderId() == ActorSDKMessenger.myUid();

        AbsContent ac = message.getContent();
        // Content that is neither a gift nor a red package leaves the bubble views as they were
        // and only updates the status area.
        if (ac instanceof GiftContent) {
            GiftContent giftContent = (GiftContent) ac;
            int giftId = giftContent.getGiftId();
            // Gift details are looked up by id in GiftCache. With no entry for the id, the name
            // and image are left empty.
            GiftInfo orderedGiftInfo = GiftCache.getInstance().getGiftById(giftId);
            // Both views are cleared first, so a cache miss, a null name or a missing cover URL
            // leaves them empty instead of keeping content from an earlier bind.
            giftName.setText("");
            giftImage.setImageURI((Uri) null);
            if (orderedGiftInfo != null) {
                String name = orderedGiftInfo.getName();
                int hits = giftContent.getHits();

                if (name != null) {
                    if (isOutgoing) {
                        // For example, an outgoing message with 2 hits of a gift named X reads
                        // "送出2个X", and the incoming form reads "你收到2个X".
                        giftName.setText(String.format(Locale.CHINA, "送出%d个%s", hits, name));
                    } else {
                        giftName.setText(String.format(Locale.CHINA, "你收到%d个%s", hits, name));
                    }
                }

                Image coverImg = orderedGiftInfo.getCoverImg();
                if (coverImg != null && coverImg.URL != null) {
                    giftImage.setImageURI(Uri.parse(coverImg.URL));
                }
            }
            giftType.setText("赠送礼物");

            // Gift bubbles use 10dp padding on the sides and bottom and 25dp on top, converted to
            // pixels by Screen.dp.
            int padding10dp = Screen.dp(10);
            bubbleContainerView.setPadding(
                    padding10dp,
                    Screen.dp(25),
                    padding10dp,
                    padding10dp
            );
            bubbleContainerView.setBackgroundResource(
                    R.drawable.bg_gift_border
            );
            bubbleContainerView.setOnClickListener(null);

        } else if (ac instanceof RedPackageContent) {
            giftType.setText("赠送红包");
            giftName.setText(isOutgoing ? "送出一个红包" : "你收到一个红包");
            giftImage.setImageURI(Uri.parse("res:///" + R.drawable.ic_red_package_gift));

            int padding10dp = Screen.dp(10);
            // Red package bubbles pad 15dp at top and bottom and 10dp on the sides.
            int padding15dp = Screen.dp(15);
            bubbleContainerView.setPadding(
                    padding10dp,
                    padding15dp,
                    padding10dp,
                    padding15dp
            );
            bubbleContainerView.setBackgroundResource(
                    R.drawable.shape_background_corner_redpackage
            );

            // Passing this requires the holder to be a View.OnClickListener. It makes red package
            // bubbles respond to taps, unlike gift bubbles, which clear their listener.
            bubbleContainerView.setOnClickListener(this);
        }

        // ERROR shows the error view and any other unsent state shows progress. Incoming messages
        // and SENT messages hide the status area.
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

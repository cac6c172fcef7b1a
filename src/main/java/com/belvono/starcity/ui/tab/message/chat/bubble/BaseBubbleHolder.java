package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.im.ChatCodes;
import com.belvono.starcity.R;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;
import im.actor.sdk.controllers.conversation.view.ReactionSpan;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.DateFormatting;
import im.actor.sdk.util.Screen;

import com.belvono.starcity.ui.tab.message.chat.list.MessageListAdapter;

/**
 * Shared bubble binding: date header, unread marker, inbound or outbound layout, selection and
 * reactions. Subclasses bind their own content in bindContent.
 */
public abstract class BaseBubbleHolder extends AbsMessageViewHolder implements View.OnClickListener,
        View.OnLongClickListener, BubbleContainer.OnAvatarClickListener {

    protected MessageListAdapter host;
    protected BubbleContainer bubbleContainer;

    protected Message currentMessage;
    protected Spannable reactionsText;
    protected boolean hasMyReaction;

    protected boolean fullSize;

    public BaseBubbleHolder(MessageListAdapter adapter, View itemView, boolean fullSize) {
        super(itemView);
        host = adapter;
        bubbleContainer = (BubbleContainer) itemView;
        this.fullSize = fullSize;

        // Full-size bubbles get no container click or long-click listeners.
        if (fullSize) {
            bubbleContainer.makeFullSizeBubble();
        } else {
            // The cast selects BubbleContainer's avatar-click overload, so avatar taps reach
            // onAvatarClick.
            bubbleContainer.setOnClickListener((BubbleContainer.OnAvatarClickListener) this);
            bubbleContainer.setOnLongClickListener(this);
        }

        View withAvatarContainer = itemView.findViewById(R.id.bubbleContainer);
        if (withAvatarContainer != null) {
            withAvatarContainer.setOnClickListener(this);
        }

        // Text bubbles are capped at 7/12 of screen width; on a 1080 px screen that is 630 px.
        View v = itemView.findViewById(R.id.tv_text);
        if (v != null && v instanceof TextView) {
            ((TextView) v).setMaxWidth(Screen.getWidth() * 7 / 12);
            ((TextView) v).setLinkTextColor(Color.parseColor("#3246FD"));
        }
    }

    public void setOnlineStatus(boolean isOnline, boolean animated) {
        bubbleContainer.setOnline(isOnline, animated);
    }


    public MessageListAdapter getHost() {
        return host;
    }

    public Peer getPeer() {
        return host.getFragment().getPeer();
    }

    @Override
    public final void bindData(Message message, Message previewMessage, Message nextMessage,
                               long readDate, long deliveryDate, PreprocessedData preprocessedData) {
        // This is true on the first bind or when the holder now shows a different rid. It is
        // passed to bindContent as isUpdated.
        boolean contentChanged = currentMessage == null
                || currentMessage.getRid() != message.getRid();
        currentMessage = message;

        // Setup Date
        boolean isShowDate = previewMessage == null
                || !DateFormatting.areSameDays(previewMessage.getDate(), message.getDate());
        if (isShowDate) {
            bubbleContainer.showDate(DateFormatting.getIMFormatDate(message.getDate()));
        } else {
            bubbleContainer.hideDate();
        }

        //
        // Setup Unread
        //
        if (message.getRid() == host.getUnreadRid()) {
            bubbleContainer.showUnread();
        } else {
            bubbleContainer.hideUnread();
        }

        //
        // Setup Content Layout
        //
        if (!fullSize) {
            if (message.getSenderId() == ActorSDKMessenger.myUid()) { // self message
                bubbleContainer.makeOutboundBubble();
            } else { // other message
                // In a group, a sender named "Bot" makes the group's peer id go to
                // makeInboundBubble. Otherwise 0 is passed.
                boolean startWithBot = false;
                if (getPeer().getPeerType().equals(PeerType.GROUP)) { // is a group chat?
                    UserVM senderUser = ActorSDKMessenger.users().get(message.getSenderId()); // get user of this message
                    if (senderUser.getName().get().equals("Bot")) { // is bot?
                        startWithBot = true; // is in a group with bot
                    }
                }
                bubbleContainer.makeInboundBubble(message.getSenderId(), startWithBot ? getPeer().getPeerId() : 0);
            }
        }

        bubbleContainer.setBubbleSelected(host.isSelected(currentMessage));

        // Text spannable
        hasMyReaction = false;
        if (preprocessedData != null) {
            reactionsText = preprocessedData.getReactionsSpannable();
            if (reactionsText != null) {
                ReactionSpan[] spans = reactionsText.getSpans(0, reactionsText.length(),
                        ReactionSpan.class);
                for (ReactionSpan span : spans) {
                    if (span.hasMyReaction()) {
                        hasMyReaction = true;
                    }
                }
            }
        }

        bindContent(message, readDate, deliveryDate, contentChanged, preprocessedData);
    }

    @Override
    public void onAvatarClick(int uid) {
        // Uids below 100000 are ignored for avatar taps.
        if (uid >= ChatCodes.MIN_USER_ID) {
            host.getFragment().onAvatarClick(uid);
        }
    }

    /**
     * Clicks after unbind are ignored. Synastry buttons go straight to the fragment. Otherwise the
     * fragment gets first refusal, and onContentClick runs only if it returns false.
     */
    @Override
    public final void onClick(View v) {
        if (currentMessage == null) {
            return;
        }
        if (v != null) {
            int id = v.getId();
            if (id == R.id.synastry_agree || id == R.id.synastry_disagree || id == R.id.synastry_result) {
                host.getFragment().onActionClick(id, currentMessage);
                return;
            }
        }
        if (!host.getFragment().onMessageClick(currentMessage)) {
            onContentClick(currentMessage);
        }
    }

    public void onContentClick(Message message) {
        // empty
    }

    @Override
    public boolean onLongClick(View v) {
        if (currentMessage == null) {
            return true;
        }
        host.getFragment().onMessageLongClick(currentMessage, hasMyReaction);
        return true;
    }


    @Override
    public void unbind() {
        currentMessage = null;
    }

    /**
     * Needs currentMessage to be bound. Reactions, when present, come before the time in the same
     * text.
     */
    protected void setTimestampText(TextView textView) {
        if (textView != null) {
            CharSequence text = null;

            if (reactionsText != null) {
                text = new SpannableStringBuilder(reactionsText)
                        .append(DateFormatting.formatTime(currentMessage.getDate()));
            }

            textView.setText(text == null ? DateFormatting.formatTime(currentMessage.getDate()) : text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    protected abstract void bindContent(Message message, long readDate, long deliveryDate, boolean isUpdated, PreprocessedData preprocessedData);
}

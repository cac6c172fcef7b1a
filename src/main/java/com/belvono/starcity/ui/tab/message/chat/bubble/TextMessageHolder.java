/*
 * Binds text messages. The text comes from the preprocessed data when present, otherwise from the
 * plain content, and is coloured by sender. The message's extended payload then chooses one of
 * three layouts: synastry buttons, the result button alone, or the plain bubble. Each branch sets
 * every related view's visibility and listener, because a recycled holder may carry the layout of
 * another kind of message.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.graphics.Color;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.tab.message.chat.list.MessageListAdapter;

import im.actor.core.api.ApiTextMessageEx;
import im.actor.core.api.ApiTextSynastry;
import im.actor.core.api.ApiTextSynastryResult;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.TextContent;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedTextData;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;

/**
 * Text bubble, the later form of message.content.TextHolder. An unanswered synastry invitation
 * from the peer shows agree and disagree buttons; a synastry result shows only the button that
 * opens the report. The buttons' taps go to the fragment through BaseBubbleHolder.onClick.
 */
public class TextMessageHolder extends BaseBubbleHolder {

    protected Peer peer;
    protected View messageBubble;
    protected TextView textView;
    protected TextView timeView;

    private View synastryLayout;
    private View synastryAgree;
    private View synastryDisagree;
    private View synastryResult;

    public TextMessageHolder(MessageListAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);
        this.peer = peer;

        messageBubble = itemView.findViewById(R.id.bubbleContainer);
        textView = (TextView) itemView.findViewById(R.id.tv_text);
        timeView = (TextView) itemView.findViewById(R.id.time);

        synastryLayout = itemView.findViewById(R.id.synastry_layout);
        synastryAgree = itemView.findViewById(R.id.synastry_agree);
        synastryDisagree = itemView.findViewById(R.id.synastry_disagree);
        synastryResult = itemView.findViewById(R.id.synastry_result);

        textView.setTypeface(Fonts.regular());
        onConfigureViewHolder();
    }

    @Override
    protected void bindContent(Message message, long readDate, long deliveryDate, boolean isUpdated, PreprocessedData preprocessedData) {
        // The text is taken in this order: the preprocessed spannable, then the preprocessed plain
        // text, then the TextContent text. For any other content type it stays null and the view
        // shows empty text.
        CharSequence text = null;
        if (preprocessedData instanceof PreprocessedTextData) {
            text = ((PreprocessedTextData) preprocessedData).getSpannableString();
            if (text == null) {
                text = ((PreprocessedTextData) preprocessedData).getText();
            }
        }
        AbsContent content = message.getContent();
        if (text == null && content instanceof TextContent) {
            text = ((TextContent) content).getText();
        }
        bindText(text, readDate, deliveryDate, reactionsText, message, false);
        setTimestampText(timeView);

        // Content that is not TextContent has no payload and falls through to the plain layout.
        ApiTextMessageEx messageEx = content instanceof TextContent
                ? ((TextContent) content).getTextMessageEx() : null;
        // Only incoming, unfinished synastry requests get agree and disagree buttons.
        if (messageEx instanceof ApiTextSynastry && !((ApiTextSynastry) messageEx).finished()
                && message.getSenderId() != ActorSDKMessenger.myUid()) {
            messageBubble.setVisibility(View.VISIBLE);
            synastryLayout.setVisibility(View.VISIBLE);
            synastryResult.setVisibility(View.GONE);
            synastryAgree.setOnClickListener(this);
            synastryDisagree.setOnClickListener(this);
            return;
        }
        // Results are shown for either sender, and the text bubble is hidden.
        if (messageEx instanceof ApiTextSynastryResult) {
            messageBubble.setVisibility(View.GONE);
            synastryLayout.setVisibility(View.GONE);
            synastryResult.setVisibility(View.VISIBLE);
            synastryResult.setOnClickListener(this);
            return;
        }
        // The plain layout resets all three buttons and removes their listeners, so a holder
        // reused after a synastry message neither shows them nor reacts to taps.
        messageBubble.setVisibility(View.VISIBLE);
        synastryLayout.setVisibility(View.GONE);
        synastryResult.setVisibility(View.GONE);
        synastryResult.setOnClickListener(null);
        synastryAgree.setOnClickListener(null);
        synastryDisagree.setOnClickListener(null);
    }

    /**
     * Own messages get white text on the outgoing bubble, others dark grey on the incoming one;
     * italic text is for captions.
     */
    public void bindText(CharSequence text, long readDate, long receiveDate, Spannable reactions,
                         Message message, boolean italic) {
        // The sender is matched against the messenger's own uid.
        if (message.getSenderId() == ActorSDKMessenger.myUid()) {
            textView.setTextColor(Color.WHITE);
            messageBubble.setBackgroundResource(R.drawable.selector_bubble_text_out);
        } else {
            // Incoming text is opaque dark grey.
            textView.setTextColor(Color.parseColor("#ff333333"));
            messageBubble.setBackgroundResource(R.drawable.selector_bubble_text_in);
        }
        textView.setTypeface(italic ? Fonts.italic() : Fonts.regular());
        textView.setText(text);
        // LinkMovementMethod makes the link spans in the bound text respond to taps; it is set
        // again on every bind.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

/*
 * Renders text messages inside a BubbleContainer: isMatch claims every TextContent,
 * onCreateViewHolder builds a TextView wrapped in the container, and TextHolder binds the message
 * text to it.
 */
package com.belvono.starcity.im.layouter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.starcity.R;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.TextContent;
import im.actor.sdk.controllers.conversation.messages.BubbleLayouter;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;
import im.actor.sdk.controllers.conversation.messages.content.MessageHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public class ContainerTextLayouter implements BubbleLayouter {

    @Override
    public boolean isMatch(AbsContent content) {
        return content instanceof TextContent;
    }

    @Override
    public AbsMessageViewHolder onCreateViewHolder(MessagesAdapter adapter, ViewGroup parent, Peer peer) {
        TextView textView = new TextView(parent.getContext());
        // TextHolder finds the view again by this id, so the id here and the one in its
        // constructor must match.
        textView.setId(R.id.text);

        BubbleContainer container = new BubbleContainer(parent.getContext());
        container.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return new TextHolder(adapter, container);
    }

    /**
     * Builds on MessageHolder, which supplies the container field used below, and overrides only
     * bindData to set the text.
     */
    private class TextHolder extends MessageHolder {
        TextView textView;

        public TextHolder(MessagesAdapter adapter, View container) {
            super(adapter, container, false);
            textView = (TextView) this.container.findViewById(R.id.text);
            // Every message shown through this layouter uses this one fixed text color.
            textView.setTextColor(0xFFFF0000);
        }

        @Override
        protected void bindData(Message message, long sortKey, long readDate, boolean isUpdated, PreprocessedData preprocessedData) {
            // The cast relies on isMatch having routed only TextContent here; other content would
            // throw ClassCastException.
            TextContent textContent = (TextContent) message.getContent();
            textView.setText(textContent.getText());
        }
    }
}

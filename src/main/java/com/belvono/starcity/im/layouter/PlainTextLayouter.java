/*
 * Renders text messages as a bare TextView with no bubble: isMatch claims every TextContent, and
 * each holder's item view is itself the TextView that bindData fills with the message text.
 */
package com.belvono.starcity.im.layouter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.TextContent;
import im.actor.sdk.controllers.conversation.messages.BubbleLayouter;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;

public class PlainTextLayouter implements BubbleLayouter {

    @Override
    public boolean isMatch(AbsContent content) {
        return content instanceof TextContent;
    }

    @Override
    public AbsMessageViewHolder onCreateViewHolder(MessagesAdapter adapter, ViewGroup parent, Peer peer) {
        return new TextViewHolder(new TextView(parent.getContext()));
    }

    private class TextViewHolder extends AbsMessageViewHolder {

        TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            // The item view is the TextView created in onCreateViewHolder, so it is cast back
            // instead of searched for by id.
            textView = ((TextView) itemView);
            textView.setTextColor(0xFFFF0000);
        }

        @Override
        public void bindData(Message message, Message prev, Message next, long readDate, long receiveDate, PreprocessedData preprocessedData) {
            // Only the message itself is read; prev, next and the dates are ignored, and the cast
            // depends on isMatch.
            TextContent textContent = (TextContent) message.getContent();
            textView.setText(textContent.getText());
        }

        /**
         * Nothing to release, since the holder keeps only its view.
         */
        @Override
        public void unbind() {

        }
    }
}

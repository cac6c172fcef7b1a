// Part of the stand-in for the IM SDK: a chat row that binds one message into its container view; a tap
// on the container (not on a full-size row) goes to onClick(Message).
package im.actor.sdk.controllers.conversation.messages.content;

import android.view.View;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;

public abstract class MessageHolder extends AbsMessageViewHolder implements View.OnClickListener {
    protected final MessagesAdapter adapter;
    protected final View container;
    protected final boolean isFullSize;
    protected Message currentMessage;

    public MessageHolder(MessagesAdapter adapter, View itemView, boolean isFullSize) {
        super(itemView);
        this.adapter = adapter;
        this.container = itemView;
        this.isFullSize = isFullSize;
        if (!isFullSize) container.setOnClickListener(this);
    }

    public MessagesAdapter getAdapter() { return adapter; }

    public Peer getPeer() { return adapter.getPeer(); }

    @Override
    public final void bindData(Message message, Message prev, Message next, long readDate, long receiveDate,
                               PreprocessedData preprocessedData) {
        boolean isUpdated = currentMessage == null || currentMessage.getRid() != message.getRid();
        currentMessage = message;
        bindData(message, readDate, receiveDate, isUpdated, preprocessedData);
    }

    protected abstract void bindData(Message message, long readDate, long receiveDate, boolean isUpdated,
                                     PreprocessedData preprocessedData);

    @Override
    public void onClick(View v) {
        if (currentMessage != null) onClick(currentMessage);
    }

    public void onClick(Message message) {
    }

    @Override
    public void unbind() { currentMessage = null; }
}

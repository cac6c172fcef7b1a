// Part of the stand-in for the IM SDK: a row of the chat list.
package im.actor.sdk.controllers.conversation.messages.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import im.actor.core.entity.Message;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;

public abstract class AbsMessageViewHolder extends RecyclerView.ViewHolder {
    public AbsMessageViewHolder(View itemView) { super(itemView); }

    /** prev and next are the neighbours in the list (null at its ends). */
    public abstract void bindData(Message message, Message prev, Message next, long readDate, long receiveDate,
                                  PreprocessedData preprocessedData);

    public abstract void unbind();

    /** Hook for styling once the holder's views are found. */
    public void onConfigureViewHolder() {
    }
}

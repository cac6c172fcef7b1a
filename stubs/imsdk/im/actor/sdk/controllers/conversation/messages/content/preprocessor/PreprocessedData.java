// Part of the stand-in for the IM SDK: what the list processor prepared for one message.
package im.actor.sdk.controllers.conversation.messages.content.preprocessor;

import android.text.Spannable;

public class PreprocessedData {
    private final Spannable reactionsSpannable;

    public PreprocessedData(Spannable reactionsSpannable) { this.reactionsSpannable = reactionsSpannable; }

    /** The message's reactions as text with ReactionSpans; null when it has none. */
    public Spannable getReactionsSpannable() { return reactionsSpannable; }
}

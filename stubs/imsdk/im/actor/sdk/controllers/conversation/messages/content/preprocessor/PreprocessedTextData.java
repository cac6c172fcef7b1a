// Part of the stand-in for the IM SDK: a text message's text, and its text with link and emoji spans.
package im.actor.sdk.controllers.conversation.messages.content.preprocessor;

import android.text.Spannable;

public class PreprocessedTextData extends PreprocessedData {
    private final String text;
    private final Spannable spannableString;

    public PreprocessedTextData(Spannable reactions, String text, Spannable spannableString) {
        super(reactions);
        this.text = text;
        this.spannableString = spannableString;
    }

    public String getText() { return text; }

    /** null when the text needs no spans. */
    public Spannable getSpannableString() { return spannableString; }
}

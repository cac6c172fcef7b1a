// Part of the stand-in for the IM SDK: marks one reaction (code and count) in a message's reactions text.
package im.actor.sdk.controllers.conversation.view;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class ReactionSpan extends CharacterStyle {
    private final String reaction;
    private final int count;
    private final boolean hasMyReaction;

    public ReactionSpan(String reaction, int count, boolean hasMyReaction) {
        this.reaction = reaction;
        this.count = count;
        this.hasMyReaction = hasMyReaction;
    }

    public String getReaction() { return reaction; }

    public int getCount() { return count; }

    public boolean hasMyReaction() { return hasMyReaction; }

    @Override
    public void updateDrawState(TextPaint tp) {
        if (hasMyReaction) tp.setFakeBoldText(true);
    }
}

// Part of the stand-in for the IM SDK: prepares a chat list's rows off the UI: text messages get their
// link and emoji spans, reused from the previous run for a message whose text is unchanged; a message's
// reactions become the reactions text.
package im.actor.sdk.controllers.conversation.messages.content.preprocessor;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import im.actor.core.entity.Message;
import im.actor.core.entity.content.TextContent;
import im.actor.runtime.generic.mvvm.ListProcessor;
import im.actor.sdk.controllers.conversation.view.ReactionSpan;
import im.actor.sdk.view.emoji.SmileProcessor;
import im.actor.sdk.view.markdown.AndroidMarkdown;

import java.util.HashMap;
import java.util.List;

public class ChatListProcessor implements ListProcessor<Message> {
    private final HashMap<Long, PreprocessedData> cache = new HashMap<>();

    @Override
    public synchronized Object process(List<Message> items, Object previous) {
        PreprocessedData[] res = new PreprocessedData[items.size()];
        HashMap<Long, PreprocessedData> next = new HashMap<>();
        for (int i = 0; i < res.length; i++) {
            Message m = items.get(i);
            PreprocessedData data = cache.get(m.getRid());
            Spannable reactions = reactions(m);
            boolean reacted = reactions != null || (data != null && data.getReactionsSpannable() != null);
            if (m.getContent() instanceof TextContent) {
                String text = ((TextContent) m.getContent()).getText();
                if (reacted || !(data instanceof PreprocessedTextData) || !String.valueOf(text).equals(((PreprocessedTextData) data).getText())) {
                    data = new PreprocessedTextData(reactions, text, spans(text));
                }
            } else if (reacted || data == null || data instanceof PreprocessedTextData) {
                data = new PreprocessedData(reactions);
            }
            res[i] = data;
            next.put(m.getRid(), data);
        }
        cache.clear();
        cache.putAll(next);
        return new PreprocessedList(res);
    }

    /** The message's reactions, each marked with a ReactionSpan of this user's; null when it has none. */
    private static Spannable reactions(Message m) {
        if (m.getReactions().isEmpty()) return null;
        SpannableStringBuilder s = new SpannableStringBuilder();
        for (String code : m.getReactions()) {
            s.append(code + " ", new ReactionSpan(code, 1, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    private static Spannable spans(String text) {
        if (text == null) return null;
        Spannable s = SmileProcessor.emoji().processEmojiCompatMutable(AndroidMarkdown.processOnlyLinks(text), 1);
        boolean hasSpans = s.getSpans(0, s.length(), URLSpan.class).length > 0
                || s.getSpans(0, s.length(), SmileProcessor.SmileSpan.class).length > 0;
        return hasSpans ? s : null;
    }
}

// Part of the stand-in for the IM SDK: finds emoji in text and marks each with a SmileSpan, which
// draws it a little larger than the text around it; keeps the recently used emoji.
package im.actor.sdk.view.emoji;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import im.actor.sdk.view.emoji.smiles.SmilesRecentsController;

public class SmileProcessor {
    private static final SmileProcessor EMOJI = new SmileProcessor();

    private SmilesRecentsController recentController;

    public static SmileProcessor emoji() { return EMOJI; }

    /** Marks one emoji; mode 1 (input and bubbles) draws it at 1.2 times the text size, other modes at 1.5. */
    public static class SmileSpan extends RelativeSizeSpan {
        private final String smile;

        public SmileSpan(String smile, int mode) {
            super(mode == 1 ? 1.2f : 1.5f);
            this.smile = smile;
        }

        public String getSmile() { return smile; }
    }

    public synchronized SmilesRecentsController getRecentController() {
        if (recentController == null) recentController = new SmilesRecentsController();
        return recentController;
    }

    public Spannable processEmojiMutable(String text, int mode) {
        return processEmojiCompatMutable(new SpannableStringBuilder(text == null ? "" : text), mode);
    }

    /** Adds spans to the text itself and returns it; emoji already marked are left as they are. */
    public Spannable processEmojiCompatMutable(Spannable text, int mode) {
        String s = text.toString();
        int i = 0;
        while (i < s.length()) {
            int end = emojiEnd(s, i);
            if (end > i) {
                if (text.getSpans(i, end, SmileSpan.class).length == 0) {
                    text.setSpan(new SmileSpan(s.substring(i, end), mode), i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                i = end;
            } else {
                i += Character.charCount(s.codePointAt(i));
            }
        }
        return text;
    }

    /** The end of the emoji starting at index, or index when none starts there. */
    static int emojiEnd(String s, int index) {
        int cp = s.codePointAt(index);
        int end = index + Character.charCount(cp);
        if (isRegionalIndicator(cp)) {
            if (end < s.length() && isRegionalIndicator(s.codePointAt(end))) return end + 2;
            return index;
        }
        boolean keycap = (cp >= '0' && cp <= '9') || cp == '#' || cp == '*';
        if (keycap) {
            int j = end;
            if (j < s.length() && s.charAt(j) == 0xFE0F) j++;
            return j < s.length() && s.charAt(j) == 0x20E3 ? j + 1 : index;
        }
        if (!isEmoji(cp)) return index;
        while (end < s.length()) {
            int next = s.codePointAt(end);
            if (next == 0xFE0F || (next >= 0x1F3FB && next <= 0x1F3FF)) {
                end += Character.charCount(next);
            } else if (next == 0x200D && end + 1 < s.length() && isEmoji(s.codePointAt(end + 1))) {
                end += 1 + Character.charCount(s.codePointAt(end + 1));
            } else {
                break;
            }
        }
        return end;
    }

    private static boolean isRegionalIndicator(int cp) { return cp >= 0x1F1E6 && cp <= 0x1F1FF; }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B05 && cp <= 0x2B55) || (cp >= 0x2194 && cp <= 0x21AA) || cp == 0x00A9 || cp == 0x00AE
                || cp == 0x203C || cp == 0x2049 || cp == 0x2122 || cp == 0x2139 || cp == 0x24C2 || cp == 0x3030
                || cp == 0x303D || cp == 0x3297 || cp == 0x3299 || (cp >= 0x25AA && cp <= 0x25FE) || cp == 0x2934 || cp == 0x2935;
    }

    /** An emoji packed as a long, 16 bits a char, the last char lowest (as the smiles panels read it). */
    public static String toString(long code) {
        StringBuilder sb = new StringBuilder();
        for (int shift = 48; shift >= 0; shift -= 16) {
            char c = (char) ((code >> shift) & 0xffff);
            if (c != 0) sb.append(c);
        }
        return sb.toString();
    }

    public static long toCode(String smile) {
        long code = 0;
        for (int i = 0; i < smile.length() && i < 4; i++) code = (code << 16) | smile.charAt(i);
        return code;
    }
}

// Part of the stand-in for the IM SDK: turns web addresses and e-mail addresses in text into links.
package im.actor.sdk.view.markdown;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

import im.actor.runtime.markdown.Patterns;

import java.util.regex.Matcher;

public class AndroidMarkdown {
    public static Spannable processOnlyLinks(String text) {
        SpannableStringBuilder res = new SpannableStringBuilder(text == null ? "" : text);
        String s = res.toString();
        Matcher m = Patterns.WEB_URL.matcher(s);
        while (m.find()) {
            String url = m.group();
            // A bare word such as "a.b" needs a scheme to open.
            if (!url.contains("://")) url = "http://" + url;
            if (res.getSpans(m.start(), m.end(), URLSpan.class).length == 0) {
                res.setSpan(new URLSpan(url), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        m = Patterns.EMAIL_ADDRESS.matcher(s);
        while (m.find()) {
            for (URLSpan old : res.getSpans(m.start(), m.end(), URLSpan.class)) res.removeSpan(old);
            res.setSpan(new URLSpan("mailto:" + m.group()), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return res;
    }
}

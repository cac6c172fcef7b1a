/*
 * Moment data with type and status checks, plus conversion of its text and link replacements into
 * styled text. getReplacementText escapes the content through getEncodeText. That method calls
 * changeReplacementPosition so that each ContentEmbed's Start and End keep pointing into the
 * escaped text. getReplacementText then splices anchor tags in place of the linked ranges and
 * parses the result as HTML. The built HTML string is cached in embedHtmlStr and the embed
 * positions are changed in place, so both are state shared across calls on the same object.
 */
package com.belvono.starcity.model;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.belvono.starcity.model.constant.MomentConstant;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.ui.common.span.CustomUrlSpan;

import java.util.List;
import java.util.Locale;

public class Moment implements MomentConstant {

    public int Id;

    public int Type;

    public int Status;

    public String Content;

    public String CreateTime;

    public int UserId;

    public int ArticleId;

    public User UserInfo;

    public List<Image> Imgs;

    public RecentMember RecentMember;

    public List<Comment> Comments;

    public int TopicId;

    public String TopicName;

    public int CommentNum;

    public int LikeNum;

    public MomentLocation Location;

    public String ArticleTitle;

    public String ReferUrl;

    public String Distance;

    public TransitAspect TransitAspect;

    public int TransitId;

    public int OpenLevel;

    public List<ContentEmbed> ContentReplacement;

    public int VoteOptionId;

    public int VoteOptionOrder;

    public String VoteOptionTitle;

    public boolean hasImages() {
        return Imgs != null && Imgs.size() > 0;
    }

    public boolean isNormalMoment() {
        return Type == 1;
    }

    /**
     * Type 2 counts as transit only when images are present, so a type 2 moment without images is
     * neither normal, transit nor vote.
     */
    public boolean isTransitMoment() {
        return (Type == 2) && hasImages();
    }

    public boolean isVoteMoment() {
        return Type == 3;
    }

    public boolean isSelfMoment(int userId) {
        return UserId == userId;
    }

    /**
     * Status 2 marks the moment invalid; no other status value is checked here.
     */
    public boolean isInvalid() {
        return Status == 2;
    }

    /**************** moment link ****************/
    private String embedHtmlStr;

    /**
     * True when there is at least one link replacement. getReplacementText reads
     * ContentReplacement without a null check, so callers should check this first.
     */
    public boolean hasLink() {
        return ContentReplacement != null && ContentReplacement.size() > 0;
    }

    /**
     * Builds the HTML only while the cache is empty; later calls only rebuild the spans. Caching
     * also stops the in-place position shift in getEncodeText from running a second time on the
     * same embeds.
     */
    public SpannableStringBuilder getReplacementText(Context context) {
        if (TextUtils.isEmpty(embedHtmlStr)) {
            // Encoding also moves each Start/End to match the escaped text. Example: Content "a<b"
            // with a link on "b" (Start 2, End 3) becomes "a&lt;b  " with the link at 5..6.
            String content = getEncodeText(Content + "  ");
            // The two appended spaces are part of the escaped content, so the text after the last
            // link is never empty and the tail branch always copies at least them.
            StringBuilder sb = new StringBuilder();
            // Marks where in the escaped content the next plain-text copy begins. It jumps to each
            // embed's End, so the text that a link covers is dropped and the anchor takes its
            // place.
            int
                    currentStart = 0;
            for (int i = 0; i < ContentReplacement.size(); ++i) {
                ContentEmbed embed = ContentReplacement.get(i);
                // text before the link
                if (embed.Start > currentStart) {
                    // When two links touch or overlap, Start is not past currentStart and nothing
                    // is copied between them.
                    String part = content.substring(currentStart, embed.Start);
                    sb.append(part);
                }
                // URL
                String replaceText = embed.ReplaceText;
                // Both values are HTML-escaped and null becomes an empty string, so the anchor
                // stays well-formed. The link shows ReplaceText, not the covered original text.
                String url = embed.URL == null ? "" : TextUtils.htmlEncode(embed.URL);
                String linkText = replaceText == null ? "" : TextUtils.htmlEncode(replaceText);
                sb.append(String.format(Locale.CHINA, "<a href=\"%s\">%s</a>", url, linkText));
                currentStart = embed.End;
                // remaining text after the last link
                if (i == ContentReplacement.size() - 1) {
                    // Runs only for the last embed and copies whatever follows its End.
                    if (currentStart < content.length()) {
                        String part = content.substring(currentStart);
                        sb.append(part);
                    }
                }
            }
            // Html.fromHtml treats newlines as plain whitespace, so they become <br /> tags to
            // keep the line breaks.
            embedHtmlStr = sb.toString().replaceAll("\n", "<br />");
        }
        // Parsing yields a URLSpan for each anchor. The text is copied into a new builder, all
        // spans are cleared, and each link gets a CustomUrlSpan over the same range.
        Spannable builder = (Spannable) Html.fromHtml(embedHtmlStr);
        URLSpan[] urls = builder.getSpans(0, builder.length(), URLSpan.class);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(builder);
        spannableStringBuilder.clearSpans();
        for (int i = 0; i < urls.length; i++) {
            // The i-th parsed span takes its Type from the i-th ContentReplacement entry, so links
            // are paired by their position in the list.
            CustomUrlSpan span = new CustomUrlSpan(context, urls[i].getURL(), ContentReplacement.get(i).Type);
            // A failed setSpan is printed and leaves only that link without a span; the other
            // links still get theirs.
            try {
                spannableStringBuilder.setSpan(span, builder.getSpanStart(urls[i]),
                        builder.getSpanEnd(urls[i]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Escapes the five HTML-special characters one at a time. Before appending each entity, it
     * shifts the embed positions by the entity length minus one, using the current output length
     * as that character's position. Example: '&' becomes "&amp;", five chars for one, so the shift
     * is 4.
     */
    private String getEncodeText(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    // "<" becomes "&lt;": one char becomes four, so later positions move by 3.
                    changeReplacementPosition(sb.length(), 3);
                    sb.append("&lt;");
                    break;
                case '>':
                    changeReplacementPosition(sb.length(), 3);
                    sb.append("&gt;");
                    break;
                case '&':
                    changeReplacementPosition(sb.length(), 4);
                    sb.append("&amp;");
                    break;
                case '\'':
                    changeReplacementPosition(sb.length(), 4);
                    sb.append("&#39;");
                    break;
                case '"':
                    changeReplacementPosition(sb.length(), 5);
                    sb.append("&quot;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * length is the escaped-text position where the special character lands. Embeds that start
     * after it move wholly by offset. An embed that starts at or before it and ends after it grows
     * only at End, so the entity stays inside the link. Embeds ending at or before it are
     * unchanged. Example: "a<b" with a link on "<b" (Start 1, End 3): at length 1 only End moves,
     * to 6, covering "&lt;b".
     */
    private void changeReplacementPosition(int length, int offset) {
        for (ContentEmbed embed : ContentReplacement) {
            if (embed.Start > length) {
                embed.Start = embed.Start + offset;
                embed.End = embed.End + offset;
            } else if (embed.Start <= length && embed.End > length) {
                embed.End = embed.End + offset;
            }
        }
    }
}

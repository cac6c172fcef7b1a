/*
 * Builds and caches a display line saying a user just did a synastry with a celebrity, with the
 * celebrity's name colored.
 */
package com.belvono.starcity.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SynastryAttendee {

    private String AvatarURL;
    private String UserName;
    private String CelebrityName;

    private SpannableString SynastryText;

    public String getAvatarURL() {
        return AvatarURL;
    }

    public String getUserName() {
        return UserName;
    }

    public String getCelebrityName() {
        return CelebrityName;
    }

    /**
     * The text is built lazily once and reused afterwards. For UserName "abc", the prefix "abc
     * 刚刚和偶像 " is 10 characters long, so firstEnd is 10. With CelebrityName "xy", secondEnd is 12,
     * so only indices 10 to 12, the name, get the fixed ARGB color. INCLUSIVE_EXCLUSIVE means text
     * inserted at the span's start would take the color, but text inserted at its end would not.
     */
    public SpannableString getSynastryText() {
        if (SynastryText == null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(UserName).append(" ")
                    .append("刚刚和偶像").append(" ");
            int firstEnd = stringBuilder.length();

            stringBuilder.append(this.CelebrityName);
            int secondEnd = stringBuilder.length();
            stringBuilder.append(" ").append("合了盘");
            SpannableString spannableString = new SpannableString(stringBuilder);
            spannableString.setSpan(new ForegroundColorSpan(0xFF2FB9C3), firstEnd, secondEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.SynastryText = spannableString;
        }
        return SynastryText;
    }
}

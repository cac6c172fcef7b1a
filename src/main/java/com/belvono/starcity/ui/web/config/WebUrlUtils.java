/*
 * Builds article addresses on the configurable site base and extracts the first web address from
 * free text.
 */
package com.belvono.starcity.ui.web.config;

import android.util.Patterns;

import java.util.regex.Matcher;

public class WebUrlUtils implements UrlConstants {
    public static String getArticleUrl(String id) {
        return SITE_BASE_URL + "article/" + id;
    }

    /**
     * Returns null when the text holds no match; a successful find always yields a group, so the
     * loop stops at the first.
     */
    public static String extractFirstUrl(String text) {
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        String url = null;
        while (matcher.find()) {
            url = matcher.group();
            if (url != null) {
                break;
            }
        }
        return url;
    }
}

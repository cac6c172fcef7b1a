/*
 * Builds sized image URLs. A URL whose text contains one of the listed host fragments gets a
 * processing query that makes a thumbnail of the requested box and center-crops it. Any other URL,
 * a null or non-positive size, or an image no larger than the request is returned unchanged.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.model.Image;

import java.util.Locale;

public class ImageUtil {

    /**
     * Matches substrings anywhere in the string, not a parsed host, and null gives false.
     */
    public static boolean isQiniuUrlString(String urlString) {
        return (urlString != null) && (
                urlString.contains("si00.img-host.example") ||
                urlString.contains("si01.img-host.example") ||
                (urlString.contains(".qiniudn.com") || urlString.contains(".qiniucdn.com") || urlString.contains(".clouddn.com")) ||
                (urlString.contains(".qiniudn.com") || urlString.contains(".qiniucdn.com") || urlString.contains(".clouddn.com")) ||
                (urlString.contains("mc.media-host.example") || urlString.contains("mi0.media-host.example") || urlString.contains("v.media-host.example"))
        );
    }

    /**
     * Rewrites only when both known dimensions exceed the requested ones. A 400×300 image asked
     * for 200×100 is resized; a 150×300 one keeps its URL, and so does one with unknown (≤0) size.
     */
    public static String imageURLBySize(Image image, int px, int py) {
        if (image == null) {
            return null;
        }
        if (image.Width > 0 && image.Height > 0) {
            if (image.Width > px && image.Height > py) {
                return ImageUtil.imageURLBySize(image.URL, px, py);
            } else {
                return image.URL;
            }
        }
        return image.URL;
    }

    public static String imageURLBySize(String urlString, int px, int py) {
        if (!ImageUtil.isQiniuUrlString(urlString)) {
            return urlString;
        }

        if (px <= 0 || py <= 0) {
            return urlString;
        }

        return imageURLCroppedBySize(urlString, px, py);
    }

    private static String imageURLCroppedBySize(String urlString, int px, int py) {
        // The query is appended after "?" as-is, so "<url>" with 200 and 100 becomes
        // "<url>?imageMogr2/thumbnail/!200x100r/gravity/center/crop/200x100".
        return String.format(
                Locale.CHINA,
                "%s?imageMogr2/thumbnail/!%dx%dr/gravity/center/crop/%dx%d",
                urlString,
                px, py,
                px, py
        );
    }
}

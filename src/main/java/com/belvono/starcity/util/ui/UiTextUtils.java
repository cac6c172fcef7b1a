/*
 * Groups stateless text helpers: copying to and reading from the clipboard, capping text length
 * for display, and regex checks for digits, URLs, mobile numbers and passwords. Copying confirms
 * through ToastUtils.showToastAsync, so the message is shown on the main thread even when the copy
 * is made elsewhere.
 */
package com.belvono.starcity.util.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiTextUtils {
    /**
     * Six to sixteen characters, each a letter, a digit or one of @#$%^&+=; spaces and any other
     * symbol fail.
     */
    public static final Pattern passwordPattern = Pattern.compile("^[A-Za-z0-9@#$%^&+=]{6,16}$");
    // Eleven-digit mobile numbers starting with 1
    public static final Pattern phonePattern = Pattern.compile("^(?=\\d{11}$)^1(?:3\\d|4[57]|5[^4\\D]|7[^249\\D]|8\\d)\\d{8}$");

    public static void copyToClipboard(Context context, String text, String label) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newPlainText(label, text);
        clipboardManager.setPrimaryClip(clipData);
        // The confirmation toast appears only when the clipboard reports a primary clip after the
        // set.
        if (clipboardManager.hasPrimaryClip()) {
            ToastUtils.showToastAsync(context, "已复制到剪贴板");
        }
    }

    public static String getClipboardText(Context context) {
        // An empty string, not null, is returned when there is no clip or the first item has no
        // text.
        String copyText = "";
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData == null) {
            return copyText;
        }

        ClipData.Item item = clipData.getItemAt(0);
        // Items holding only a URI or an intent have no text
        if (item != null && item.getText() != null) {
            copyText = item.getText().toString();
        }
        return copyText;
    }

    public static void copyLink(Context context) {
        String copyText = "";
        copyToClipboard(context, copyText, "link");
    }

    /**
     * Null or empty input becomes a single space; text over 30 characters keeps its first 30, with
     * "..." added when withEllipsis is set, so a 40-character string becomes 33 characters; 30 or
     * fewer pass unchanged.
     */
    public static String truncate(String text, boolean withEllipsis) {
        if (text == null || text.length() == 0) {
            text = " ";
        } else if (text.length() > 30) {
            if (withEllipsis) {
                text = text.substring(0, 30) + "...";
            } else {
                text = text.substring(0, 30);
            }
        }

        return text;
    }

    public static boolean isNumeric(String str) {
        // The star allows zero digits, so the empty string counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static boolean isValidUrl(String url) {
        // Both the platform URL check and Patterns.WEB_URL must accept the whole string.
        return (URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches());
    }

    /**
     * phonePattern needs 11 digits: a 1, then 3 or 8 with any digit, 4 with 5 or 7, 5 with any
     * digit but 4, or 7 with any digit but 2, 4 or 9, then eight more; 13812345678 passes and
     * 14612345678 fails.
     */
    public static boolean isValidPhone(String phone) {
        Matcher m = phonePattern.matcher(phone);
        return m.matches();
    }

    // Accepts anything starting with "110" as well as valid mobile numbers
    public static boolean isPhoneOrServiceNumber(String phone) {
        boolean is110 = phone.startsWith("110");
        Matcher m = phonePattern.matcher(phone);
        return is110 || m.matches();
    }

    public static boolean isValidPassword(String password) {
        Matcher m = passwordPattern.matcher(password);
        return m.matches();
    }
}

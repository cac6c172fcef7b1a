/*
 * Static text helpers for the clipboard, for trimming share titles and descriptions to 30
 * characters, and for regex checks on digit strings, 11-digit mobile numbers and passwords. The
 * clearing helper reuses the copy helper, so it shares its toast.
 */
package com.belvono.starcity.util.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {
    /**
     * Six to sixteen characters, each a letter, a digit or one of @#$%^&+=.
     */
    public static final Pattern PASSWORD_PATTERN =
            Pattern.compile("^[A-Za-z0-9@#$%^&+=]{6,16}$");

    /**
     * The lookahead demands exactly 11 digits; the rest requires a leading 1 then 3 or 8 with any
     * digit, 45 or 47, 5 with any digit but 4, or 7 with any digit but 2, 4 or 9. "13812345678"
     * matches, while "15412345678" does not.
     */
    public static final Pattern PHONE_PATTERN =
            Pattern.compile("^(?=\\d{11}$)^1(?:3\\d|4[57]|5[^4\\D]|7[^249\\D]|8\\d)\\d{8}$");

    // 设置剪切板
    public static void copyToClipboard(Context context, String text, String label){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
        // The toast is shown only when the clipboard reports a primary clip after setting it.
        if (clipboard.hasPrimaryClip()) {
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            Log.d("ClipboardText", item.toString());
            ToastUtil.showMessage(context, "已复制到剪贴板");
        }
    }

    // 从剪切板获取text文本
    public static String getTextFromClipboard(Context context){
        // Returns an empty string, never null, when there is no clip, item or text.
        String clipboardText = "";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null) {
            ClipData.Item item = clip.getItemAt(0);
            if (item != null) {
                CharSequence content = item.getText();
                if (content != null) {
                    clipboardText = content.toString();
                }
            }
        }

        return clipboardText;
    }

    // 清除剪贴板中的链接
    public static void clearClipboardLinkText(Context context) {
        // Clears by writing an empty string, so it also shows the copied toast.
        copyToClipboard(context, "", "link");
    }

    // 获取用于分享的标题或者描述
    // isDesc : 是否为描述
    public static String getTextForShare(String text, boolean isDesc) {
        // Null or empty text becomes a single space. Longer than 30 characters: a description
        // keeps 30 plus "..." (33 in all), a title is cut to 30.
        if (text == null || text.length() == 0) {
            text = " ";
        }
        if (text.length() > 30) {
            if (isDesc) {
                text = text.substring(0, 30) + "...";
            } else {
                text = text.substring(0, 30);
            }
        }
        return text;
    }

    public static boolean isNumeric(String str) {
        // "[0-9]*" also matches the empty string, so isNumeric("") returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    // 简单的通过正则表达式验证手机号码
    public static boolean validPhoneNumber(String number) {
        Matcher matcher = PHONE_PATTERN.matcher(number);

        return matcher.matches();
    }

    // 登录的时候不做严格的手机号码验证
    public static boolean validLoginPhoneNumber(String number) {
        // Numbers starting with "110" pass without the pattern check, even when shorter than 11
        // digits.
        if (number.startsWith("110")) {
            return true;
        }
        // 如果不是110, 则验证
        return validPhoneNumber(number);
    }

    // 验证密码
    public static boolean validPassword(String password) {
        Matcher matcher = PASSWORD_PATTERN.matcher(password);

        return matcher.matches();
    }
}

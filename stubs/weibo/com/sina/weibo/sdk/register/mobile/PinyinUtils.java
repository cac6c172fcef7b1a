package com.sina.weibo.sdk.register.mobile;

import android.content.Context;
import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Replacement for the Weibo SDK's PinyinUtils: spells Chinese characters in lower-case pinyin
 * without tones or spaces ("张三" gives "zhangsan"), using the platform's ICU Han-Latin
 * transliterator. Other characters are kept; before Android 10 the text is returned unchanged.
 */
public class PinyinUtils {

    private static PinyinUtils instance;

    private final Transliterator transliterator;

    private PinyinUtils() {
        transliterator = Build.VERSION.SDK_INT >= 29
                ? Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower") : null;
    }

    public static synchronized PinyinUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PinyinUtils();
        }
        return instance;
    }

    public String getPinyin(String text) {
        if (text == null || transliterator == null) {
            return text;
        }
        return transliterator.transliterate(text).replace(" ", "");
    }
}

// Part of the stand-in for the IM SDK: the typefaces of message text.
package im.actor.sdk.util;

import android.graphics.Typeface;

public class Fonts {
    public static Typeface regular() { return Typeface.create("sans-serif", Typeface.NORMAL); }

    public static Typeface italic() { return Typeface.create("sans-serif", Typeface.ITALIC); }
}

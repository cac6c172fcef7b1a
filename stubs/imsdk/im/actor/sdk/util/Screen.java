// Part of the stand-in for the IM SDK: screen sizes and dp/sp conversion from the display metrics.
package im.actor.sdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import im.actor.runtime.android.AndroidContext;

public class Screen {
    private static DisplayMetrics metrics() {
        Context context = AndroidContext.getContext();
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp(float dp) { return (int) (dp * metrics().density + 0.5f); }

    public static int sp(float sp) { return (int) (sp * metrics().scaledDensity + 0.5f); }

    public static int getWidth() { return metrics().widthPixels; }

    public static int getHeight() { return metrics().heightPixels; }

    public static float getDensity() { return metrics().density; }

    public static int getStatusBarHeight() { return dimension("status_bar_height", 25); }

    public static int getNavbarHeight() { return dimension("navigation_bar_height", 48); }

    private static int dimension(String name, int fallbackDp) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dp(fallbackDp);
    }

    /** A dimension resource read as a fraction of the screen width (e.g. 0.5 gives half the width). */
    public static int pxByWidthFromDimension(Context context, int dimenRes) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(dimenRes, value, true);
        float proportion = value.type == TypedValue.TYPE_FLOAT ? value.getFloat()
                : value.getDimension(context.getResources().getDisplayMetrics()) / metrics().density;
        return (int) (getWidth() * proportion);
    }
}

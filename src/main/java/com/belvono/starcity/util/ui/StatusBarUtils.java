/*
 * Colours an activity's status and navigation bars from colour resource ids and switches the
 * status bar icons between dark and light. Every public method does nothing for a null activity,
 * and every bar-colour call does nothing below Lollipop. The icon switch also needs Marshmallow,
 * so older systems take the colour but keep their icons. The alias methods all route to
 * setStatusBarColor; the light and dark mode methods colour the bar first, then adjust the icon
 * flags.
 */
package com.belvono.starcity.util.ui;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the system bars of a screen (Lollipop and later; older systems keep their own colours).
 * The colour arguments are colour resource ids.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Without this flag the window does not paint the status bar background itself, and
            // the colour set below would not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // ContextCompat.getColor turns the resource id into an ARGB value; passing an already
            // resolved colour here would be looked up as an id and fail.
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public static void setNavigationBarColor(Activity activity, int colorRes) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public static void setStatusBarTint(Activity activity, int colorRes) {
        // Behaves exactly like setStatusBarColor.
        setStatusBarColor(activity, colorRes);
    }

    public static void setTintColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
    }

    public static void setColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
    }

    public static void setStatusBarTextColor(Activity activity, int colorRes) {
        // Only the bar background changes here; the icon flags are left untouched.
        setStatusBarColor(activity, colorRes);
    }

    /**
     * Coloured status bar with dark icons (Marshmallow and later).
     */
    public static void setStatusBarLightMode(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
        // false sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which the system shows as dark icons suited
        // to a light bar.
        setLightIcons(activity, false);
    }

    public static void setLightStatusBar(Activity activity, int colorRes) {
        setStatusBarLightMode(activity, colorRes);
    }

    /**
     * Coloured status bar with light icons.
     */
    public static void setStatusBarDarkMode(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
        setLightIcons(activity, true);
    }

    /**
     * lightIcons true clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (light icons); false sets it (dark
     * icons).
     */
    private static void setLightIcons(Activity activity, boolean lightIcons) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Reads the current flags and changes only the one bit, so fullscreen or other
            // visibility flags set elsewhere survive.
            int flags = decor.getSystemUiVisibility();
            if (lightIcons) {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}

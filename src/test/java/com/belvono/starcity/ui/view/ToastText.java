/*
 * Reads the latest Robolectric toast's text by searching its view for a TextView, and falls back
 * to the shadow's recorded toast text.
 */
package com.belvono.starcity.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** The text of the latest toast; the app's toasts carry it in a custom view (layout_custom_toast). */
public final class ToastText {

    private ToastText() {
    }

    public static String latest() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown.
        return toast == null ? null : find(toast.getView());
    }

    /**
     * Searches depth-first in child order and returns the first text found. A view that is neither
     * a TextView nor a group, a null view, or a group whose children all give null yields the
     * shadow's recorded text instead.
     */
    private static String find(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = find(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}

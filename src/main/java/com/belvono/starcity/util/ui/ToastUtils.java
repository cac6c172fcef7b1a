/*
 * Builds short toasts from the app's custom toast layouts and offers variants that hop threads.
 * The async entry points ignore a null context and start a new thread with a small runnable.
 * PostToastRunnable and PostCallToastRunnable call back into postToast and postCallToast here,
 * which post a second runnable to mainHandler so the toast work runs on the main looper. Call
 * toasts differ from plain ones by their layout and by sitting half a screen height below the top.
 * showSingleToast and cancelToast share one static toast that is kept across calls.
 */
package com.belvono.starcity.util.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvono.starcity.R;

import im.actor.sdk.util.Screen;

public class ToastUtils {
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shared by showSingleToast and cancelToast; once created it keeps the context it was first
     * made with, and later calls only change its text.
     */
    private static Toast currentToast;

    public static void showCallToastAsync(final Context context, final String message) {
        if (context == null) {
            return;
        }
        // The new thread only posts to mainHandler and then ends; the toast is built when the
        // posted runnable runs on the main looper.
        new Thread(PostCallToastRunnable.create(context, message)).start();
    }

    static void postCallToast(Context context, String message) {
        // Returns at once; the runnable from ShowCallToastRunnable.create runs later on the main
        // looper.
        mainHandler.post(ShowCallToastRunnable.create(context, message));
    }

    static void showCallToast(Context context, String message) {
        FrameLayout containerFrameLayout = new FrameLayout(context);
        TextView textView = (TextView) View.inflate(context, R.layout.layout_custom_toast_call, null);
        textView.setText(message);
        containerFrameLayout.addView(textView);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(containerFrameLayout);
        // Pushes the toast down from the top by half of what Screen.getHeight() returns; for 1920
        // the offset is 960.
        toast.setGravity(Gravity.TOP, 0, Screen.getHeight() / 2);
        toast.show();
    }

    public static void showToastAsync(final Context context, final String message) {
        if (context == null) {
            return;
        }
        new Thread(PostToastRunnable.create(context, message)).start();
    }

    static void postToast(Context context, String message) {
        mainHandler.post(ShowToastRunnable.create(context, message));
    }

    public static void showToast(Context context, String message) {
        FrameLayout containerFrameLayout = new FrameLayout(context);
        TextView textView = (TextView) View.inflate(context, R.layout.layout_custom_toast, null);
        textView.setText(message);
        containerFrameLayout.addView(textView);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(containerFrameLayout);
        toast.show();
    }

    /**
     * Same as showToast with no thread change, so it runs on the caller's thread.
     */
    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showToastResourceAsync(final Context context, final int stringId) {
        if (context == null) {
            return;
        }

        new Thread(PostToastResourceRunnable.create(context, stringId)).start();
    }

    static void postToastResource(Context context, int stringId) {
        mainHandler.post(ShowToastResourceRunnable.create(context, stringId));
    }

    public static void showToastResource(Context context, int stringId) {
        try {
            FrameLayout containerLayout = new FrameLayout(context);
            TextView textView = (TextView) View.inflate(context, R.layout.layout_custom_toast, null);
            String toastText = textView.getResources().getString(stringId);
            textView.setText(toastText);
            containerLayout.addView(textView);

            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(containerLayout);
            toast.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void showToastInBackground(Context context, final String text) {
        if (context == null) {
            return;
        }
        new Thread(PostToastInBackgroundRunnable.create(context, text)).start();
    }

    static void postToastInBackground(final Context context, final String text) {
        mainHandler.post(ShowPlainToastRunnable.create(context, text));
    }

    static void showPlainToast(Context context, String text) {
        FrameLayout containerFrameLayout = new FrameLayout(context);
        TextView textView = (TextView) View.inflate(context, R.layout.layout_custom_toast, null);
        textView.setText(text);
        containerFrameLayout.addView(textView);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(containerFrameLayout);
        toast.show();
    }


    public static void showSingleToast(Context context, String message) {
        if (context == null) {
            return;
        }

        // The first call creates the toast and later calls reuse it through setText and show it
        // again, so rapid calls replace the text instead of stacking new toasts.
        if (currentToast == null) {
            currentToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            currentToast.setText(message);
        }
        currentToast.show();
    }

    /**
     * Does nothing until showSingleToast has created currentToast; before that the field is null.
     */
    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }
}

/*
 * Shows short text popups. The showMessage and showLongMessage methods build a new custom-layout
 * toast on each call and hand that work to a main-looper handler, so inflating and showing happen
 * on the UI thread. showToast instead reuses one shared toast held in a static field, and
 * clearToast cancels only that shared toast.
 */
package com.belvono.starcity.util.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvono.starcity.R;

public class ToastUtil {
    /**
     * Shared by showToast and clearToast. It is created on the first showToast call with that
     * call's context.
     */
    private static Toast mToast;

    /**
     * Posted runnables run on the main thread, where the views and toasts are created.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showMessage(Context act, String msg) {
        if (act == null) {
            return;
        }
        // The new thread only posts the runnable, so this method returns at once and the toast
        // appears later on the main thread.
        new Thread(() -> handler.post(() -> {
            FrameLayout frameLayout = new FrameLayout(act);
            // The layout's root view must be a TextView, or this cast throws.
            TextView textView = (TextView) View.inflate(act, R.layout.layout_custom_toast, null);
            textView.setText(msg);
            frameLayout.addView(textView);
            Toast toast = new Toast(act);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(frameLayout);
            toast.show();
        })).start();
    }

    public static void showMessage(Context act, int msgResId) {
        if (act == null) {
            return;
        }
        new Thread(() -> handler.post(() -> {
            try {
                FrameLayout frameLayout = new FrameLayout(act);
                TextView textView = (TextView) View.inflate(act, R.layout.layout_custom_toast, null);
                // Unlike the String variants, this body catches failures such as an unknown
                // resource id and prints them.
                String msg = textView.getResources().getString(msgResId);
                textView.setText(msg);
                frameLayout.addView(textView);
                Toast toast = new Toast(act);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(frameLayout);
                toast.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        })).start();
    }

    public static void showLongMessage(Context act, String msg) {
        if (act == null) {
            return;
        }
        new Thread(() -> handler.post(() -> {
            FrameLayout frameLayout = new FrameLayout(act);
            TextView textView = (TextView) View.inflate(act, R.layout.layout_custom_toast, null);
            textView.setText(msg);
            frameLayout.addView(textView);
            Toast toast = new Toast(act);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(frameLayout);
            toast.show();
        })).start();
    }

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        // Later calls only change the text, so repeated messages update one toast instead of
        // queueing a new one per call.
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    /**
     * Toasts built by the showMessage methods are never stored, so this cannot cancel them.
     */
    public static void clearToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}

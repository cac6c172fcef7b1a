package com.belvono.starcity.util.ui;

import android.content.Context;

/**
 * Holds the context and text so ToastUtils.postToastInBackground runs whenever this runnable is
 * executed.
 */
final class ContextStringRunnable implements Runnable {

    private final Context context;
    private final String text;

    private ContextStringRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public static Runnable create(Context context, String text) {
        return new ContextStringRunnable(context, text);
    }

    @Override
    public void run() {
        ToastUtils.postToastInBackground(context, text);
    }
}

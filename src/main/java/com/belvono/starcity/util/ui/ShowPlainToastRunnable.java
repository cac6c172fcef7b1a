package com.belvono.starcity.util.ui;

import android.content.Context;

/**
 * Holds the context and text so ToastUtils.showPlainToast runs whenever this runnable is executed.
 */
final class ContextStringAltRunnable implements Runnable {

    private final Context context;
    private final String text;

    private ContextStringAltRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public static Runnable create(Context context, String text) {
        return new ContextStringAltRunnable(context, text);
    }

    @Override
    public void run() {
        ToastUtils.showPlainToast(context, text);
    }
}

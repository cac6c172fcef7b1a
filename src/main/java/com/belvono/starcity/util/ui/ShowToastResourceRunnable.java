package com.belvono.starcity.util.ui;

import android.content.Context;

/**
 * Holds the context and resource id so ToastUtils.showToastResource runs whenever this runnable is
 * executed.
 */
final class ContextIntAltRunnable implements Runnable {

    private final Context context;
    private final int value;

    private ContextIntAltRunnable(Context context, int value) {
        this.context = context;
        this.value = value;
    }

    public static Runnable create(Context context, int value) {
        return new ContextIntAltRunnable(context, value);
    }

    @Override
    public void run() {
        ToastUtils.showToastResource(context, value);
    }
}

package com.belvono.starcity.util.ui;

import android.content.Context;

/**
 * Holds the context and resource id so ToastUtils.postToastResource runs whenever this runnable is
 * executed.
 */
final class IntTaskRunnable implements Runnable {

    private final Context context;
    private final int value;

    private IntTaskRunnable(Context context, int value) {
        this.context = context;
        this.value = value;
    }

    public static Runnable create(Context context, int value) {
        return new IntTaskRunnable(context, value);
    }

    @Override
    public void run() {
        ToastUtils.postToastResource(context, value);
    }
}

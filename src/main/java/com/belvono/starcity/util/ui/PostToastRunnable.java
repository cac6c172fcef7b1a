/*
 * Holds a context and message for the thread that ToastUtils.showToastAsync starts; running it
 * hands both to ToastUtils.postToast, which queues the toast onto the main looper.
 */
package com.belvono.starcity.util.ui;

import android.content.Context;

final class PostToastRunnable implements Runnable {
    private final Context context;
    private final String text;

    private PostToastRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public static Runnable create(Context context, String text) {
        return new PostToastRunnable(context, text);
    }

    @Override
    public void run() {
        ToastUtils.postToast(context, text);
    }
}

/*
 * Carries a context and message so a background thread started by ToastUtils.showCallToastAsync
 * can call back into ToastUtils.postCallToast, which queues the call toast onto the main looper.
 */
package com.belvono.starcity.util.ui;

import android.content.Context;

final class PostCallToastRunnable implements Runnable {
    private final Context context;
    private final String text;

    private PostCallToastRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public static Runnable create(Context context, String text) {
        return new PostCallToastRunnable(context, text);
    }

    @Override
    public void run() {
        ToastUtils.postCallToast(context, text);
    }
}

/*
 * Carries a context and a text so that running it calls ToastUtils.postToastInBackground with
 * them; create is the only way to build one, so the call can be handed to anything that takes a
 * Runnable.
 */
package com.belvono.starcity.util.ui;

import android.content.Context;

final class PostToastInBackgroundRunnable implements Runnable {

    private final Context context;
    private final String text;

    private PostToastInBackgroundRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public static Runnable create(Context context, String text) {
        return new PostToastInBackgroundRunnable(context, text);
    }

    @Override
    public void run() {
        ToastUtils.postToastInBackground(context, text);
    }
}

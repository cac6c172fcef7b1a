/*
 * Carries a context and a text so that running it calls ToastUtils.showCallToast with them; create
 * is the only way to build one, so the call can be passed as a Runnable.
 */
package com.belvono.starcity.util.ui;

import android.content.Context;

final class ShowCallToastRunnable implements Runnable {

    private final Context context;
    private final String text;

    private ShowCallToastRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public static Runnable create(Context context, String text) {
        return new ShowCallToastRunnable(context, text);
    }


    @Override
    public void run() {
        ToastUtils.showCallToast(context, text);
    }
}

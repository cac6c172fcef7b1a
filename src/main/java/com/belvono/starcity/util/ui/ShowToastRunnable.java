/*
 * Carries a context and a text so that running it calls ToastUtils.showToast with them; create is
 * the only way to build one, so the call can be passed as a Runnable.
 */
package com.belvono.starcity.util.ui;

import android.content.Context;

final class ShowToastRunnable implements Runnable {

    private final Context context;
    private final String text;

    private ShowToastRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public static Runnable create(Context context, String text) {
        return new ShowToastRunnable(context, text);
    }

    @Override
    public void run() {
        ToastUtils.showToast(context, text);
    }
}

/*
 * Carries a context and a string resource id so that running it calls ToastUtils.postToastResource
 * with them; create is the only way to build one, so the call can be passed as a Runnable.
 */
package com.belvono.starcity.util.ui;

import android.content.Context;

final class PostToastResourceRunnable implements Runnable {

    private final Context context;
    private final int stringId;

    private PostToastResourceRunnable(Context context, int stringId) {
        this.context = context;
        this.stringId = stringId;
    }

    public static Runnable create(Context context, int stringId) {
        return new PostToastResourceRunnable(context, stringId);
    }

    @Override
    public void run() {
        ToastUtils.postToastResource(context, stringId);
    }
}

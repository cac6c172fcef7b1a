/*
 * Runnable tied to one PhoneActivity that calls its sendNoResponseResult when run; instances come
 * only from create, because the constructor is private.
 */
package com.belvono.starcity.im.call;

final class NoResponseResultRunnable implements Runnable {
    private final PhoneActivity activity;

    private NoResponseResultRunnable(PhoneActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PhoneActivity activity) {
        return new NoResponseResultRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.sendNoResponseResult();
    }
}

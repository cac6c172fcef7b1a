/*
 * Runnable tied to one PhoneActivity that calls showConnected when run; instances come only from
 * create, because the constructor is private.
 */
package com.belvono.starcity.im.call;

final class ShowConnectedRunnable implements Runnable {
    private final PhoneActivity activity;

    private ShowConnectedRunnable(PhoneActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PhoneActivity activity) {
        return new ShowConnectedRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.showConnected();
    }
}

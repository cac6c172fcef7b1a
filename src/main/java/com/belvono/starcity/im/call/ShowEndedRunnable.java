/*
 * Runnable tied to one PhoneActivity that calls showEnded when run; instances come only from
 * create, because the constructor is private.
 */
package com.belvono.starcity.im.call;

final class ShowEndedRunnable implements Runnable {
    private final PhoneActivity activity;

    private ShowEndedRunnable(PhoneActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PhoneActivity activity) {
        return new ShowEndedRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.showEnded();
    }
}

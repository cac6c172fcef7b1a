/*
 * Runnable tied to one PhoneActivity that finishes that activity when run, so closing the screen
 * can be handed to anything that runs a Runnable.
 */
package com.belvono.starcity.im.call;

final class PhoneFinishRunnable implements Runnable {
    private final PhoneActivity activity;

    private PhoneFinishRunnable(PhoneActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PhoneActivity activity) {
        return new PhoneFinishRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}

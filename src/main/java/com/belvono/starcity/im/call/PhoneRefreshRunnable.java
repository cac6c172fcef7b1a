package com.belvono.starcity.im.call;

/**
 * Runnable wrapper so showConnected can be posted or scheduled instead of called in place.
 */
final class PhoneRefreshRunnable implements Runnable {
    private final PhoneActivity activity;

    private PhoneRefreshRunnable(PhoneActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PhoneActivity activity) {
        return new PhoneRefreshRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.showConnected();
    }
}

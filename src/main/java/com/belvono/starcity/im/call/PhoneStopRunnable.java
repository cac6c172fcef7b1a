package com.belvono.starcity.im.call;

/**
 * Runnable wrapper so sendNoResponseResult can be posted or scheduled instead of called inline.
 */
final class PhoneStopRunnable implements Runnable {
    private final PhoneActivity activity;

    private PhoneStopRunnable(PhoneActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PhoneActivity activity) {
        return new PhoneStopRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.sendNoResponseResult();
    }
}

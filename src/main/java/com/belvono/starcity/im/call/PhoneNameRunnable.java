package com.belvono.starcity.im.call;

/**
 * Holds the text given to create and passes it to showToast when run.
 */
final class PhoneNameRunnable implements Runnable {
    private final PhoneActivity activity;
    private final String name;

    private PhoneNameRunnable(PhoneActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public static Runnable create(PhoneActivity activity, String name) {
        return new PhoneNameRunnable(activity, name);
    }

    @Override
    public void run() {
        this.activity.showToast(this.name);
    }
}

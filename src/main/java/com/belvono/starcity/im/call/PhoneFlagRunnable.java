package com.belvono.starcity.im.call;

/**
 * Captures the flag at creation; sendDurationResult gets that value whenever the runnable finally
 * runs.
 */
final class PhoneFlagRunnable implements Runnable {
    private final PhoneActivity activity;
    private final boolean flag;

    private PhoneFlagRunnable(PhoneActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    public static Runnable create(PhoneActivity activity, boolean flag) {
        return new PhoneFlagRunnable(activity, flag);
    }

    @Override
    public void run() {
        this.activity.sendDurationResult(this.flag);
    }
}

package com.belvono.starcity.im.call;

/**
 * Captures both flags at creation, so sendCallResult later receives the values given to create, in
 * the same order.
 */
final class PhoneDualFlagRunnable implements Runnable {
    private final PhoneActivity activity;
    private final boolean firstFlag;
    private final boolean secondFlag;

    private PhoneDualFlagRunnable(PhoneActivity activity, boolean first, boolean second) {
        this.activity = activity;
        this.firstFlag = first;
        this.secondFlag = second;
    }

    public static Runnable create(PhoneActivity activity, boolean first, boolean second) {
        return new PhoneDualFlagRunnable(activity, first, second);
    }

    @Override
    public void run() {
        this.activity.sendCallResult(this.firstFlag, this.secondFlag);
    }
}

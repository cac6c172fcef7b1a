/*
 * Defers a duration result: create captures the activity and the isCalling flag, and run later
 * passes that flag unchanged to activity.sendDurationResult.
 */
package com.belvono.starcity.im.call;

final class SendDurationResultRunnable implements Runnable {
    private final PhoneActivity activity;
    private final boolean isCalling;

    private SendDurationResultRunnable(PhoneActivity activity, boolean isCalling) {
        this.activity = activity;
        this.isCalling = isCalling;
    }

    /**
     * Returns it as a plain Runnable; the constructor is private.
     */
    public static Runnable create(PhoneActivity activity, boolean isCalling) {
        return new SendDurationResultRunnable(activity, isCalling);
    }

    @Override
    public void run() {
        this.activity.sendDurationResult(this.isCalling);
    }
}

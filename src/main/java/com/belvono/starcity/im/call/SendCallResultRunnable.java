/*
 * Defers a call result: create captures the activity and both flags, and run later passes them
 * unchanged, in the same order, to activity.sendCallResult.
 */
package com.belvono.starcity.im.call;

final class SendCallResultRunnable implements Runnable {
    private final PhoneActivity activity;
    private final boolean isCalling;
    private final boolean rejected;

    private SendCallResultRunnable(PhoneActivity activity, boolean isCalling, boolean rejected) {
        this.activity = activity;
        this.isCalling = isCalling;
        this.rejected = rejected;
    }

    /**
     * The only way to build one, since the constructor is private; callers see just a Runnable.
     */
    public static Runnable create(PhoneActivity activity, boolean isCalling, boolean rejected) {
        return new SendCallResultRunnable(activity, isCalling, rejected);
    }

    @Override
    public void run() {
        this.activity.sendCallResult(this.isCalling, this.rejected);
    }
}

/*
 * Defers a toast: create captures the activity and the text, and each run shows that same text
 * through activity.showToast.
 */
package com.belvono.starcity.im.call;

final class ShowToastRunnable implements Runnable {
    private final PhoneActivity activity;
    private final String text;

    private ShowToastRunnable(PhoneActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static Runnable create(PhoneActivity activity, String text) {
        return new ShowToastRunnable(activity, text);
    }

    @Override
    public void run() {
        this.activity.showToast(this.text);
    }
}

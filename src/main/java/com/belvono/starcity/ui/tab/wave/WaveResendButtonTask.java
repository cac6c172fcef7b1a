/*
 * Runnable that calls showResendButton on the WaveDetailActivity it was created for. It keeps a
 * reference to that activity for as long as the Runnable itself is held.
 */
package com.belvono.starcity.ui.tab.wave;

final class WaveResendButtonTask implements Runnable {
    private final WaveDetailActivity activity;

    private WaveResendButtonTask(WaveDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(WaveDetailActivity activity) {
        return new WaveResendButtonTask(activity);
    }

    @Override
    public void run() {
        activity.showResendButton();
    }
}

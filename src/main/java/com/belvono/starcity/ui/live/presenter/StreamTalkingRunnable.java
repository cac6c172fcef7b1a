/*
 * Wraps the presenter's sendStreamTalking as a Runnable, so it can be passed where a Runnable is
 * expected.
 */
package com.belvono.starcity.ui.live.presenter;

final class StreamTalkingRunnable implements Runnable {
    private final LivePresenter presenter;

    private StreamTalkingRunnable(LivePresenter presenter) {this.presenter = presenter;}

    public static Runnable create(LivePresenter presenter) {
        return new StreamTalkingRunnable(presenter);
    }

    @Override
    public void run() {
        // Runs on whichever thread invokes run.
        this.presenter.sendStreamTalking();
    }
}

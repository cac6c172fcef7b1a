/*
 * Wraps the presenter's resetLive as a Runnable, so it can be passed where a Runnable is expected.
 */
package com.belvono.starcity.ui.live.presenter;

final class ResetLiveRunnable implements Runnable {
    private final LivePresenter presenter;

    private ResetLiveRunnable(LivePresenter presenter) {this.presenter = presenter;}

    public static Runnable create(LivePresenter presenter) {
        return new ResetLiveRunnable(presenter);
    }

    @Override
    public void run() {
        // Runs on whichever thread invokes run.
        this.presenter.resetLive();
    }
}

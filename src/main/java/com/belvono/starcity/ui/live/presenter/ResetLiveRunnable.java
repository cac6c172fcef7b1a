package com.belvono.starcity.ui.live.presenter;

/**
 * Runnable whose run calls resetLive; it keeps the presenter referenced until it is dropped.
 */
final class ShowPresenterRunnable implements Runnable {
    private final LivePresenter presenter;

    private ShowPresenterRunnable(LivePresenter presenter) {this.presenter = presenter;}

    public static Runnable create(LivePresenter presenter) {
        return new ShowPresenterRunnable(presenter);
    }

    @Override
    public void run() {
        this.presenter.resetLive();
    }
}

package com.belvono.starcity.ui.live.presenter;

/**
 * Runnable whose run calls sendStreamTalking; it keeps the presenter referenced until it is
 * dropped.
 */
final class HidePresenterRunnable implements Runnable {
    private final LivePresenter presenter;

    private HidePresenterRunnable(LivePresenter presenter) {this.presenter = presenter;}

    public static Runnable create(LivePresenter presenter) {
        return new HidePresenterRunnable(presenter);
    }

    @Override
    public void run() {
        this.presenter.sendStreamTalking();
    }
}

package com.belvono.starcity.ui.react;

import rx.functions.Action0;

/**
 * Completion callback of the bundle download; calls onDownloadFinished.
 */
final class ReloadAction implements Action0 {

    private final ReactPatchManager patchManager;

    private ReloadAction(ReactPatchManager patchManager) {
        this.patchManager = patchManager;
    }

    @Override
    public void call() {
        patchManager.onDownloadFinished();
    }

    public static Action0 of(ReactPatchManager patchManager) {
        return new ReloadAction(patchManager);
    }
}

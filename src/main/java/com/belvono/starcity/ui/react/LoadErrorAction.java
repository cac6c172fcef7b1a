package com.belvono.starcity.ui.react;

import rx.functions.Action1;

/**
 * Error callback of the bundle download; hands the failure to onDownloadError.
 */
final class LoadErrorAction implements Action1<Throwable> {

    private final ReactPatchManager patchManager;

    private LoadErrorAction(ReactPatchManager patchManager) {
        this.patchManager = patchManager;
    }

    @Override
    public void call(Throwable throwable) {
        patchManager.onDownloadError(throwable);
    }

    public static Action1<Throwable> of(ReactPatchManager patchManager) {
        return new LoadErrorAction(patchManager);
    }
}

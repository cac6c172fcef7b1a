/*
 * Rx onNext action that stores an emitted Integer as the saved patch version through
 * ReactPatchManager; a non-Integer value fails the cast.
 */
package com.belvono.starcity.ui.react;

import rx.functions.Action1;

final class PatchVersionAction implements Action1 {

    private final ReactPatchManager patchManager;

    private PatchVersionAction(ReactPatchManager patchManager) {
        this.patchManager = patchManager;
    }

    @Override
    public void call(Object version) {
        patchManager.savePatchVersion(((Integer) version).intValue());
    }

    public static Action1 create(ReactPatchManager patchManager) {
        return new PatchVersionAction(patchManager);
    }
}

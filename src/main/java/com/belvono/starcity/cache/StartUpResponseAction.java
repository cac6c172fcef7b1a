/*
 * Adapts a subscribe success callback to WebPatchManager: each AppStartUpResponse goes to the
 * package-private handleStartUpResponse of the manager given to create.
 */
package com.belvono.starcity.cache;

import com.belvono.starcity.model.response.AppStartUpResponse;

import rx.functions.Action1;

final class StartUpResponseAction implements Action1 {
    private final WebPatchManager manager;

    private StartUpResponseAction(WebPatchManager webPatchManager) {
        this.manager = webPatchManager;
    }

    public static Action1 create(WebPatchManager webPatchManager) {
        return new StartUpResponseAction(webPatchManager);
    }

    @Override
    public void call(Object obj) {
        this.manager.handleStartUpResponse((AppStartUpResponse) obj);
    }
}

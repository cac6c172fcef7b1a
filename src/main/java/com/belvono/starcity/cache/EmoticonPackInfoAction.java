/*
 * An Action1 that pairs each pack info response with the EmoticonPack fixed at creation and passes
 * both to manager.onPackInfoResponse. This links the asynchronous reply back to the pack it
 * describes.
 */
package com.belvono.starcity.cache;

import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.model.response.EmoticonPackInfoResponse;

import rx.functions.Action1;

final class EmoticonPackInfoAction implements Action1<EmoticonPackInfoResponse> {
    private final EmoticonManager manager;
    private final EmoticonPack pack;

    private EmoticonPackInfoAction(EmoticonManager manager, EmoticonPack pack) {
        this.manager = manager;
        this.pack = pack;
    }

    public static Action1<EmoticonPackInfoResponse> of(EmoticonManager manager, EmoticonPack pack) {
        return new EmoticonPackInfoAction(manager, pack);
    }

    @Override
    public void call(EmoticonPackInfoResponse infoResponse) {
        manager.onPackInfoResponse(pack, infoResponse);
    }
}

/*
 * An Action1 that calls manager.downloadPackZip for each EmoticonPack emitted to it, using the
 * manager passed to of.
 */
package com.belvono.starcity.cache;

import com.belvono.starcity.model.EmoticonPack;

import rx.functions.Action1;

final class PackZipDownloadAction implements Action1<EmoticonPack> {
    private final EmoticonManager manager;

    private PackZipDownloadAction(EmoticonManager manager) {
        this.manager = manager;
    }

    public static Action1<EmoticonPack> of(EmoticonManager manager) {
        return new PackZipDownloadAction(manager);
    }

    @Override
    public void call(EmoticonPack pack) {
        manager.downloadPackZip(pack);
    }
}

/*
 * An Observable.OnSubscribe that captures a Response and an EmoticonPack. On each subscription it
 * hands them with the subscriber to PackDownloader.emitPack, which controls what is emitted and
 * when the stream ends.
 */
package com.belvono.starcity.cache;

import com.belvono.starcity.model.EmoticonPack;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

final class PackDownloadSubscribe implements Observable.OnSubscribe<Boolean> {
    private final EmoticonManager.PackDownloader manager;
    private final Response response;
    private final EmoticonPack pack;

    private PackDownloadSubscribe(EmoticonManager.PackDownloader manager, Response response, EmoticonPack pack) {
        this.manager = manager;
        this.response = response;
        this.pack = pack;
    }

    public static Observable.OnSubscribe<Boolean> of(EmoticonManager.PackDownloader manager, Response response, EmoticonPack pack) {
        return new PackDownloadSubscribe(manager, response, pack);
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        manager.emitPack(response, pack, subscriber);
    }
}

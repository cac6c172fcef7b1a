/*
 * Rx OnSubscribe that, on each subscription, runs ReactPatchManager.downloadPatch for a fixed url
 * and version. It hands over the subscriber, so the download reports the version, completion or an
 * error there. Instances come only from create.
 */
package com.belvono.starcity.ui.react;

import rx.Observable;
import rx.Subscriber;

final class PatchDownloadOnSubscribe implements Observable.OnSubscribe {

    private final ReactPatchManager patchManager;
    private final String url;
    private final int version;

    private PatchDownloadOnSubscribe(ReactPatchManager patchManager, String url, int version) {
        this.patchManager = patchManager;
        this.url = url;
        this.version = version;
    }

    @Override
    public void call(Object _subscriber) {
        patchManager.downloadPatch(url, version, (Subscriber) _subscriber);
    }

    public static Observable.OnSubscribe create(ReactPatchManager patchManager, String url, int version) {
        return new PatchDownloadOnSubscribe(patchManager, url, version);
    }
}

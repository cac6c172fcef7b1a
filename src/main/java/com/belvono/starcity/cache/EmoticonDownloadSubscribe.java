/*
 * An Observable.OnSubscribe that stores an okhttp Response and an Emoticon at creation. On each
 * subscription it hands them and the subscriber to EmoticonDownloader.emitEmoticon, which decides
 * what is emitted and when the stream completes.
 */
package com.belvono.starcity.cache;

import com.belvono.starcity.model.Emoticon;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

final class EmoticonDownloadSubscribe implements Observable.OnSubscribe<Boolean> {
    private final EmoticonManager.EmoticonDownloader manager;
    /**
     * The same Response is passed on every subscription, and an okhttp response body can be
     * consumed only once.
     */
    private final Response response;
    private final Emoticon emoticon;

    private EmoticonDownloadSubscribe(EmoticonManager.EmoticonDownloader manager, Response response, Emoticon emoticon) {
        this.manager = manager;
        this.response = response;
        this.emoticon = emoticon;
    }

    public static Observable.OnSubscribe<Boolean> of(EmoticonManager.EmoticonDownloader manager, Response response, Emoticon emoticon) {
        return new EmoticonDownloadSubscribe(manager, response, emoticon);
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        manager.emitEmoticon(response, emoticon, subscriber);
    }
}

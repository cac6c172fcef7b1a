/*
 * An RxJava Func1 that calls manager.downloadEmoticon for each Emoticon and then returns true. The
 * result never signals failure; an exception thrown by the download reaches the stream's error
 * path instead.
 */
package com.belvono.starcity.cache;

import com.belvono.starcity.model.Emoticon;

import rx.functions.Func1;

final class EmoticonDownloadFunc implements Func1<Emoticon, Boolean> {
    private final EmoticonManager manager;

    private EmoticonDownloadFunc(EmoticonManager manager) {
        this.manager = manager;
    }

    public static Func1<Emoticon, Boolean> of(EmoticonManager manager) {
        return new EmoticonDownloadFunc(manager);
    }

    @Override
    public Boolean call(Emoticon emoticon) {
        manager.downloadEmoticon(emoticon);
        return true;
    }
}

/*
 * An RxJava 1 Action1 that passes each emitted Emoticon to collectEmoticon on the EmoticonManager
 * given to of, the only way to create one.
 */
package com.belvono.starcity.cache;

import com.belvono.starcity.model.Emoticon;

import rx.functions.Action1;

final class EmoticonCollectAction implements Action1<Emoticon> {
    private final EmoticonManager manager;

    private EmoticonCollectAction(EmoticonManager manager) {
        this.manager = manager;
    }

    public static Action1<Emoticon> of(EmoticonManager manager) {
        return new EmoticonCollectAction(manager);
    }

    @Override
    public void call(Emoticon emoticon) {
        manager.collectEmoticon(emoticon);
    }
}

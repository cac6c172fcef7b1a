package com.belvono.starcity.cache;

import com.belvono.starcity.model.Emoticon;

import rx.functions.Action1;

/**
 * Per-item callback that hands each emitted emoticon to manager.collectEmoticon and returns
 * nothing downstream.
 */
final class EmoticonSaveAction implements Action1<Emoticon> {
    private final EmoticonManager manager;

    private EmoticonSaveAction(EmoticonManager manager) {
        this.manager = manager;
    }

    public static Action1<Emoticon> of(EmoticonManager manager) {
        return new EmoticonSaveAction(manager);
    }

    @Override
    public void call(Emoticon emoticon) {
        manager.collectEmoticon(emoticon);
    }
}

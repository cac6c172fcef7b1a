/*
 * RxJava Action1 that forwards each emitted share text to the static
 * TransitModuleHolder.notifyShareUpdate, together with the listener fixed at creation.
 */
package com.belvono.starcity.ui.tab.home.holder;

import com.belvono.starcity.ui.share.object.TransitShareUpdateListener;

import rx.functions.Action1;

final class TransitShareTextAction implements Action1 {
    private final TransitShareUpdateListener listener;

    private TransitShareTextAction(TransitShareUpdateListener transitShareUpdateListener) {
        this.listener = transitShareUpdateListener;
    }

    public static Action1 create(TransitShareUpdateListener transitShareUpdateListener) {
        return new TransitShareTextAction(transitShareUpdateListener);
    }

    private static Action1 newInstance(TransitShareUpdateListener transitShareUpdateListener) {
        return new TransitShareTextAction(transitShareUpdateListener);
    }

    @Override
    public void call(Object text) {
        // Emitted items must be Strings, since any other type throws ClassCastException here; a
        // null passes the cast unchanged.
        TransitModuleHolder.notifyShareUpdate(this.listener, (String) text);
    }
}

/*
 * RxJava Action1 that routes a stream error to the transit holder: each call passes the
 * share-update listener fixed at creation, together with the error, to holder.reportShareError.
 */
package com.belvono.starcity.ui.tab.home.holder;

import com.belvono.starcity.ui.share.object.TransitShareUpdateListener;

import rx.functions.Action1;

final class TransitErrorAction implements Action1 {
    private final TransitModuleHolder holder;
    private final TransitShareUpdateListener listener;

    private TransitErrorAction(TransitModuleHolder transitModuleHolder, TransitShareUpdateListener transitShareUpdateListener) {
        this.holder = transitModuleHolder;
        this.listener = transitShareUpdateListener;
    }

    public static Action1 create(TransitModuleHolder transitModuleHolder, TransitShareUpdateListener transitShareUpdateListener) {
        return new TransitErrorAction(transitModuleHolder, transitShareUpdateListener);
    }

    private static Action1 newInstance(TransitModuleHolder transitModuleHolder, TransitShareUpdateListener transitShareUpdateListener) {
        return new TransitErrorAction(transitModuleHolder, transitShareUpdateListener);
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 hands over an Object, and anything that is not a Throwable fails this
        // cast with ClassCastException, so this action only fits an error callback.
        this.holder.reportShareError(this.listener, (Throwable) throwable);
    }
}

package com.belvono.starcity.ui.tab.home.holder;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs once per subscription. It hands the subscriber, the holder and the captured flag to
 * TransitModuleHolder.captureShareImage.
 */
final class TransitLoadOnSubscribe implements Observable.OnSubscribe {
    private final TransitModuleHolder holder;
    private final boolean flag;

    private TransitLoadOnSubscribe(TransitModuleHolder transitModuleHolder, boolean z) {
        this.holder = transitModuleHolder;
        this.flag = z;
    }

    public static Observable.OnSubscribe create(TransitModuleHolder transitModuleHolder, boolean z) {
        return new TransitLoadOnSubscribe(transitModuleHolder, z);
    }

    private static Observable.OnSubscribe newInstance(TransitModuleHolder transitModuleHolder, boolean z) {
        return new TransitLoadOnSubscribe(transitModuleHolder, z);
    }

    @Override
    public void call(Object obj) {
        // The raw OnSubscribe receives an Object, which is cast to Subscriber without a check.
        this.holder.captureShareImage(this.flag, (Subscriber) obj);
    }
}

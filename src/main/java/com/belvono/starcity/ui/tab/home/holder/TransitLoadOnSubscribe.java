/*
 * Observable.OnSubscribe that defers the transit share-image capture until subscription: each
 * subscriber triggers its own captureShareImage call on the holder, with the shareTodayFortune
 * flag fixed at creation.
 */
package com.belvono.starcity.ui.tab.home.holder;

import rx.Observable;
import rx.Subscriber;

final class TransitLoadOnSubscribe implements Observable.OnSubscribe {
    private final TransitModuleHolder holder;
    private final boolean shareTodayFortune;

    private TransitLoadOnSubscribe(TransitModuleHolder transitModuleHolder, boolean shareTodayFortune) {
        this.holder = transitModuleHolder;
        this.shareTodayFortune = shareTodayFortune;
    }

    public static Observable.OnSubscribe create(TransitModuleHolder transitModuleHolder, boolean shareTodayFortune) {
        return new TransitLoadOnSubscribe(transitModuleHolder, shareTodayFortune);
    }

    private static Observable.OnSubscribe newInstance(TransitModuleHolder transitModuleHolder, boolean shareTodayFortune) {
        return new TransitLoadOnSubscribe(transitModuleHolder, shareTodayFortune);
    }

    @Override
    public void call(Object subscriber) {
        // The holder receives the subscriber itself, so emitting results and completing or failing
        // the stream are all up to captureShareImage.
        this.holder.captureShareImage(this.shareTodayFortune, (Subscriber) subscriber);
    }
}

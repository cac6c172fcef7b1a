/*
 * Adapts a WaveTransitHolder into an RxJava OnSubscribe, so subscribing runs the holder's
 * screenshot capture with that subscriber.
 */
package com.belvono.starcity.ui.tab.wave.holder;

import rx.Observable;
import rx.Subscriber;

final class CaptureOnSubscribe implements Observable.OnSubscribe {

    private final WaveTransitHolder holder;

    private CaptureOnSubscribe(WaveTransitHolder holder) {
        this.holder = holder;
    }

    public static Observable.OnSubscribe of(WaveTransitHolder holder) {
        return new CaptureOnSubscribe(holder);
    }

    @Override
    public void call(Object subscriber) {
        holder.captureScreenshot((Subscriber<? super Object>) subscriber);
    }
}

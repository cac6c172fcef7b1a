/*
 * RxJava error callback that casts the emitted object to Throwable and passes it to the holder's
 * showShareError.
 */
package com.belvono.starcity.ui.tab.wave.holder;

import rx.functions.Action1;

final class ShareErrorAction implements Action1 {

    private final WaveTransitHolder holder;

    private ShareErrorAction(WaveTransitHolder holder) {
        this.holder = holder;
    }

    public static Action1 of(WaveTransitHolder holder) {
        return new ShareErrorAction(holder);
    }

    @Override
    public void call(Object throwable) {
        holder.showShareError((Throwable) throwable);
    }

}

/*
 * RxJava success callback that casts each emitted value to the screenshot file path String and
 * passes it to the holder's shareImage.
 */
package com.belvono.starcity.ui.tab.wave.holder;

import rx.functions.Action1;

final class ShareImageAction implements Action1 {

    private final WaveTransitHolder holder;

    private ShareImageAction(WaveTransitHolder holder) {
        this.holder = holder;
    }

    public static Action1 of(WaveTransitHolder holder) {
        return new ShareImageAction(holder);
    }

    @Override
    public void call(Object filePath) {
        holder.shareImage((String) filePath);
    }

}

/*
 * Runnable that, when run, asks the given GIftShowItemView to play its scale animation on the
 * captured view.
 */
package com.belvono.starcity.im.gift.view;

import android.view.View;

final class ScaleAnimationRunnable implements Runnable {

    private final GIftShowItemView item;
    private final View view;

    private ScaleAnimationRunnable(GIftShowItemView item, View view) {
        this.item = item;
        this.view = view;
    }

    public static Runnable create(GIftShowItemView item, View view) {
        return new ScaleAnimationRunnable(item, view);
    }

    @Override
    public void run() {
        item.playScaleAnimation(view);
    }

}

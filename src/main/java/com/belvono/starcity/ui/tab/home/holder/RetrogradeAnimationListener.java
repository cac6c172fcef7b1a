package com.belvono.starcity.ui.tab.home.holder;

import android.animation.ValueAnimator;

/**
 * Forwards every animator frame to the holder's onJumpUpdate. The elf's and the planet's start
 * positions and jump heights are fixed when the listener is created.
 */
final class RetrogradeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final int height;
    private final float planetStartY;
    private final int planetHeight;
    private final RetrogradeModuleHolder holder;
    private final float startY;

    /**
     * Arguments come in (start y, height) pairs: the elf's, then the planet's. They are passed on
     * in that same order.
     */
    private RetrogradeAnimationListener(RetrogradeModuleHolder retrogradeModuleHolder, float startY, int height, float planetStartY, int planetHeight) {
        this.holder = retrogradeModuleHolder;
        this.startY = startY;
        this.height = height;
        this.planetStartY = planetStartY;
        this.planetHeight = planetHeight;
    }

    public static ValueAnimator.AnimatorUpdateListener create(RetrogradeModuleHolder retrogradeModuleHolder, float startY, int height, float planetStartY, int planetHeight) {
        return new RetrogradeAnimationListener(retrogradeModuleHolder, startY, height, planetStartY, planetHeight);
    }

    private static ValueAnimator.AnimatorUpdateListener newInstance(RetrogradeModuleHolder retrogradeModuleHolder, float startY, int height, float planetStartY, int planetHeight) {
        return new RetrogradeAnimationListener(retrogradeModuleHolder, startY, height, planetStartY, planetHeight);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.holder.onJumpUpdate(this.startY, this.height, this.planetStartY, this.planetHeight, valueAnimator);
    }
}

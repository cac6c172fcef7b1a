package com.belvono.starcity.ui.tab.home.holder;

import android.animation.ValueAnimator;

/**
 * Forwards every animator frame to the holder's onJumpUpdate. The start and end offsets and
 * indices are fixed when the listener is created.
 */
final class RetrogradeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final int startIndex;
    private final float endOffset;
    private final int endIndex;
    private final RetrogradeModuleHolder holder;
    private final float startOffset;

    /**
     * Arguments come in (offset, index) pairs: f and i are the start, f2 and i2 the end. They are
     * passed on in that same order.
     */
    private RetrogradeAnimationListener(RetrogradeModuleHolder retrogradeModuleHolder, float f, int i, float f2, int i2) {
        this.holder = retrogradeModuleHolder;
        this.startOffset = f;
        this.startIndex = i;
        this.endOffset = f2;
        this.endIndex = i2;
    }

    public static ValueAnimator.AnimatorUpdateListener create(RetrogradeModuleHolder retrogradeModuleHolder, float f, int i, float f2, int i2) {
        return new RetrogradeAnimationListener(retrogradeModuleHolder, f, i, f2, i2);
    }

    private static ValueAnimator.AnimatorUpdateListener newInstance(RetrogradeModuleHolder retrogradeModuleHolder, float f, int i, float f2, int i2) {
        return new RetrogradeAnimationListener(retrogradeModuleHolder, f, i, f2, i2);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.holder.onJumpUpdate(this.startOffset, this.startIndex, this.endOffset, this.endIndex, valueAnimator);
    }
}

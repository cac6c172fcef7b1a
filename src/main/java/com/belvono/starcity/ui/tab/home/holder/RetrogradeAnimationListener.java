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
     * Arguments come in (offset, index) pairs: the start, then the end. They are passed on in that
     * same order.
     */
    private RetrogradeAnimationListener(RetrogradeModuleHolder retrogradeModuleHolder, float startOffset, int startIndex, float endOffset, int endIndex) {
        this.holder = retrogradeModuleHolder;
        this.startOffset = startOffset;
        this.startIndex = startIndex;
        this.endOffset = endOffset;
        this.endIndex = endIndex;
    }

    public static ValueAnimator.AnimatorUpdateListener create(RetrogradeModuleHolder retrogradeModuleHolder, float startOffset, int startIndex, float endOffset, int endIndex) {
        return new RetrogradeAnimationListener(retrogradeModuleHolder, startOffset, startIndex, endOffset, endIndex);
    }

    private static ValueAnimator.AnimatorUpdateListener newInstance(RetrogradeModuleHolder retrogradeModuleHolder, float startOffset, int startIndex, float endOffset, int endIndex) {
        return new RetrogradeAnimationListener(retrogradeModuleHolder, startOffset, startIndex, endOffset, endIndex);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.holder.onJumpUpdate(this.startOffset, this.startIndex, this.endOffset, this.endIndex, valueAnimator);
    }
}

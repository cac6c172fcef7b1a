/*
 * Lays out two children, a button at index 0 and a hint at index 1, in one of two arrangements
 * chosen from the height changes seen in onSizeChanged. A height change larger than the navigation
 * bar sets or clears keyboardShown and rescales the hint. onLayout then either stacks the hint
 * above a horizontally centred button near the bottom, or places the two side by side against the
 * right edge, low in the view. onMeasure only measures the children so their sizes are ready for
 * onLayout.
 */
package com.belvono.starcity.ui.wave.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import im.actor.sdk.util.Screen;

public class DetectKeyboardFrameLayout extends ViewGroup {
    /**
     * Threshold in pixels: a height change up to this size leaves the arrangement and the hint's
     * scale unchanged.
     */
    private int navbarHeight;
    private int margin = Screen.dp(10);
    private boolean keyboardShown;

    public DetectKeyboardFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public DetectKeyboardFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetectKeyboardFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        navbarHeight = Screen.getNavbarHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so their measured sizes are valid in onLayout; super then
        // sizes this view from the specs alone.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Skips the first sizing (oldh is 0) and any change where the width also changed, so only
        // a pure height change counts.
        if (oldh != 0 && w == oldw) {
            if (Math.abs(h - oldh) > navbarHeight) {
                float scale = 1.0f;
                // A shrinking height clears keyboardShown and halves the hint's scale, while a
                // growing one sets it and restores scale 1. Android's layout pass calls
                // onSizeChanged before onLayout, so the new flag already applies in that same
                // pass.
                if (h < oldh) {
                    keyboardShown = false;
                    scale = 0.5f;
                } else if (h > oldh) {
                    keyboardShown = true;
                }

                View input = getChildAt(1);
                if (input != null) {
                    input.setScaleX(scale);
                    input.setScaleY(scale);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Expects at least two children, since indexes 0 and 1 are read without checks.
        final int realHeight = b - t;
        final int realWidth = r - l;

        final View btnView = getChildAt(0);
        final View hintView = getChildAt(1);

        final int btnWidth = btnView.getMeasuredWidth();
        final int btnHeight = btnView.getMeasuredHeight();

        final int hintWidth = hintView.getMeasuredWidth();
        final int hintHeight = hintView.getMeasuredHeight();

        if (keyboardShown) {
            // The button sits 30dp above the bottom, centred on midX, and the hint is centred
            // above it with margin between them.
            final int fakeNavHeight = Screen.dp(30);
            final int btnTop = realHeight - fakeNavHeight - btnHeight;
            final int halfBtnWidth = btnWidth / 2;
            final int halfHintWidth = hintWidth / 2;
            final int midX = realWidth / 2;
            btnView.layout(midX - halfBtnWidth, btnTop, midX + halfBtnWidth, btnTop + btnHeight);
            hintView.layout(midX - halfHintWidth, btnTop - hintHeight - margin, midX + halfHintWidth, btnTop - margin);
        } else {
            final int halfBtnHeight = btnHeight / 2;
            final int halfHintHeight = hintHeight / 2;
            // The vertical centre is placed so the taller child touches the bottom, but never
            // above half the height. E.g. height 200, button 60, hint 40: midY = 200 - 30 = 170.
            int midY = 0;
            if (btnHeight > hintHeight) {
                midY = realHeight - halfBtnHeight;
            } else {
                midY = realHeight - halfHintHeight;
            }
            if (midY < realHeight / 2) {
                midY = realHeight / 2;
            }
            final int midX = realWidth - getPaddingRight();
            final int hintPaddingRight = -Screen.dp(10);
            // The hint runs from midX minus 4/5 of its width to midX plus 1/5, so it overhangs the
            // right padding edge. Subtracting the negative hintPaddingRight moves the button's
            // right edge 10dp right of the hint's left edge. E.g. a hint 100 wide with 10dp = 10px
            // puts the hint at midX-80..midX+20 and the button's right edge at midX-70.
            final int btnRight = 4 * hintWidth / 5;
            hintView.layout(midX - btnRight, midY - halfHintHeight, midX + hintWidth / 5, midY + halfHintHeight);
            btnView.layout(midX - btnRight - btnWidth - hintPaddingRight, midY - halfBtnHeight, midX - btnRight - hintPaddingRight, midY + halfBtnHeight);
        }
    }
}

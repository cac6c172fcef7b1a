/*
 * Inflates a layout holding six star images. On request it makes the view visible and runs a
 * staggered twinkle: each star fades in to full opacity after its own delay, then fades back out
 * once its fade-in ends. Each star runs on its own view's animator, so the stars share no
 * animation state. The six ids must exist in the inflated layout for the lookups and animations to
 * work.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvono.starcity.R;

public class StarBackgroundView extends FrameLayout {

    ImageView star1;
    ImageView star2;
    ImageView star3;
    ImageView star4;
    ImageView star5;
    ImageView star6;

    public StarBackgroundView(@NonNull Context context) {
        this(context, null);
    }

    public StarBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the inflated views as children here, which is what
        // lets findViewById below find the stars.
        inflate(context, R.layout.view_background_star, this);
        star1 = (ImageView) findViewById(R.id.star_1);
        star2 = (ImageView) findViewById(R.id.star_2);
        star3 = (ImageView) findViewById(R.id.star_3);
        star4 = (ImageView) findViewById(R.id.star_4);
        star5 = (ImageView) findViewById(R.id.star_5);
        star6 = (ImageView) findViewById(R.id.star_6);
    }

    /**
     * Delays range from 50 ms to 250 ms, so star4 appears first and star1 last; each fade-in lasts
     * 300 ms after its delay.
     */
    public void startAnimation() {
        setVisibility(VISIBLE);

        fadeStar(star1, 250L);
        fadeStar(star2, 170L);
        fadeStar(star3, 130L);
        fadeStar(star4, 50L);
        fadeStar(star5, 130L);
        fadeStar(star6, 230L);
    }

    /**
     * Animates the view from its current alpha to 1 over 300 ms with an accelerating curve, then
     * chains the fade-out from the listener. Calling it again for the same view replaces that
     * view's listener.
     */
    private void fadeStar(final View view, long startDelay) {
        view.animate()
                .alpha(1.0f)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .setStartDelay(startDelay)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    // Runs when the fade-in completes. The decelerating curve makes the star dim
                    // quickly at first, then slowly toward fully transparent.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The fade-out starts only once the fade-in ends. A cancelled fade-in
                        // leaves the star at its partial alpha. The view's one animator keeps its
                        // listener, so it is dropped here, or each fade-out's end starts another.
                        view.animate()
                                .setListener(null)
                                .setInterpolator(new DecelerateInterpolator())
                                .setDuration(300)
                                .alpha(0.0f)
                                .start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

}

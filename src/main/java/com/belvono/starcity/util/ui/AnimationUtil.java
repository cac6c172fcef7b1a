/*
 * Runs 300 ms fades and vertical slides on a view. The two view-animation methods clear any
 * running animation, then attach a new one whose final frame is kept with fill-after. The
 * ObjectAnimator method instead animates the view's real alpha property.
 */
package com.belvono.starcity.util.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.droidkit.progress._internal.MaterialInterpolator;

public class AnimationUtil {

    /**
     * The start and end values are opacities from 0 to 1. Fill-after keeps the faded look on
     * screen, but the view's own alpha property stays unchanged.
     */
    public static void doAlphaAnimation(View v, float start, float end) {
        AlphaAnimation am = new AlphaAnimation(start, end);
        am.setInterpolator(new AccelerateInterpolator());
        am.setFillAfter(true);
        am.setDuration(300);

        // Clearing first stops a running animation on this view, so the new one replaces it.
        v.clearAnimation();
        v.setAnimation(am);
        v.animate();
    }

    /**
     * This changes the view's actual alpha value, so the final opacity stays after the animation
     * ends.
     */
    public static void doObjectAlphaAnimation(View target, float start, float end) {
        ObjectAnimator
                .ofFloat(target, View.ALPHA, start, end)
                .setDuration(300).start();
    }

    /**
     * Start and end are fractions of the view's own height along Y, and X stays fixed. For
     * example, 1.0 to 0.0 slides the view up from one height below into its place.
     */
    public static void doTranslateAnimation(View v, float start, float end) {
        TranslateAnimation am = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, start,
                TranslateAnimation.RELATIVE_TO_SELF, end);

        am.setInterpolator(MaterialInterpolator.getInstance());
        am.setFillAfter(true);
        am.setDuration(300);

        v.clearAnimation();
        v.setAnimation(am);
        v.animate();
    }
}

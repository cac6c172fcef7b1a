/*
 * Static helpers that run 300 ms animations on a view: an alpha fade done as a view animation, an
 * alpha fade done as a property animation, and a vertical slide.
 */
package com.belvono.starcity.util.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.droidkit.progress._internal.MaterialInterpolator;

public class ViewAnimations {
    public static void fadeAlpha(View view, float fromValue, float toValue) {
        AlphaAnimation animation = new AlphaAnimation(fromValue, toValue);
        animation.setInterpolator(new AccelerateInterpolator());
        // Fill-after keeps the end state drawn, but a view animation changes only how the view is
        // drawn, not its own alpha value.
        animation.setFillAfter(true);
        animation.setDuration(300);

        // Clearing first stops any running animation so the new one starts from fromValue.
        view.clearAnimation();
        view.startAnimation(animation);
        view.animate();
    }

    public static void fadeAlphaProperty(View view, float fromValue, float toValue) {
        // This animates the View.ALPHA property itself, so the end value stays on the view after
        // the animation ends.
        ObjectAnimator.ofFloat(view, View.ALPHA, fromValue, toValue).setDuration(300).start();
    }

    public static void slideVertical(View view, float fromYDelta, float toYDelta) {
        // The Y deltas are fractions of the view's own height, e.g. 0 to 1 moves it down by one
        // full height; X stays at 0.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, fromYDelta, TranslateAnimation.RELATIVE_TO_SELF, toYDelta);
        animation.setInterpolator(MaterialInterpolator.getInstance());
        animation.setFillAfter(true);
        animation.setDuration(300);

        view.clearAnimation();
        view.startAnimation(animation);
        view.animate();
    }
}

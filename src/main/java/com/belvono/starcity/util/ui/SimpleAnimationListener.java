package com.belvono.starcity.util.ui;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener whose callbacks do nothing, for listeners that need only one of them.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package com.droidkit.progress._internal;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;

/**
 * Replacement for droidkit's MaterialInterpolator: the Material "fast out, slow in" curve, handed
 * on to the support library's FastOutSlowInInterpolator.
 */
public class MaterialInterpolator implements Interpolator {

    private static final MaterialInterpolator INSTANCE = new MaterialInterpolator();

    private final Interpolator curve = new FastOutSlowInInterpolator();

    public static MaterialInterpolator getInstance() {
        return INSTANCE;
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}

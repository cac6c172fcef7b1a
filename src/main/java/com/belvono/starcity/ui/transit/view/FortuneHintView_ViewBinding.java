/*
 * Binds FortuneHintView's five annotated fields to views looked up by id under a source view, and
 * unbind clears them again. A binding works only once: a second unbind throws.
 */
package com.belvono.starcity.ui.transit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.transit.PlanetView;

public class FortuneHintView_ViewBinding implements Unbinder {
    private FortuneHintView target;

    @UiThread
    public FortuneHintView_ViewBinding(FortuneHintView target) {
        // Uses the view itself as the root for the id lookups.
        this(target, target);
    }

    @UiThread
    public FortuneHintView_ViewBinding(FortuneHintView target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type, so layout
        // mismatches appear during construction.
        target.mPlanetView = Utils.findRequiredViewAsType(source, R.id.planet_view, "field 'mPlanetView'", PlanetView.class);
        target.mPlanetViewSingle = Utils.findRequiredViewAsType(source, R.id.planet_view_single, "field 'mPlanetViewSingle'", ImageView.class);
        target.mPlanetDesc = Utils.findRequiredViewAsType(source, R.id.planet_desc, "field 'mPlanetDesc'", TextView.class);
        target.mFortuneAspect = Utils.findRequiredViewAsType(source, R.id.fortune_aspect, "field 'mFortuneAspect'", ImageView.class);
        target.mFortuneHintDesc = Utils.findRequiredViewAsType(source, R.id.fortune_hint_desc, "field 'mFortuneHintDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FortuneHintView target = this.target;
        // Guards against a repeated unbind, because target is set to null on the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Drops the reference to the view before clearing its fields, so this binding no longer
        // holds it.
        this.target = null;

        target.mPlanetView = null;
        target.mPlanetViewSingle = null;
        target.mPlanetDesc = null;
        target.mFortuneAspect = null;
        target.mFortuneHintDesc = null;
    }
}
